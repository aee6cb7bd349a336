/*
 * A plain data holder for a CMS reply: a state id and error message, plus a MapBean holding
 * materials in a list of lists. Each material carries text, link and button fields and a list of
 * file variants. The only logic is getAdsFile, which chooses among a material's file variants by
 * comparing each one's height with the device's screen height.
 */
package com.lanvoro.ads.library.response;

import android.content.Context;

import com.lanvoro.ads.library.utils.DeviceScreen;

import java.util.List;

public class CmsResponse {

    private int stateId;
    private String errorMsg;
    private MapBean map;
    private List<?> arrList;

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public MapBean getMap() {
        return map;
    }

    public void setMap(MapBean map) {
        this.map = map;
    }

    public List<?> getArrList() {
        return arrList;
    }

    public void setArrList(List<?> arrList) {
        this.arrList = arrList;
    }

    public static class MapBean {
        /**
         * Materials are nested two deep, so a single MaterialsBean is reached as
         * materials.get(i).get(j).
         */
        private List<List<MaterialsBean>> materials;

        public List<List<MaterialsBean>> getMaterials() {
            return materials;
        }

        public void setMaterials(List<List<MaterialsBean>> materials) {
            this.materials = materials;
        }

        public static class MaterialsBean {

            private String build;
            private String billMaterialsId;
            private String filePath;
            private String title;
            private String linkUri;
            private String btnhui;
            private String btnview;
            private String linkType;

            public String getSkipTimeAgain() {
                return skipTimeAgain;
            }

            public void setSkipTimeAgain(String skipTimeAgain) {
                this.skipTimeAgain = skipTimeAgain;
            }

            /**
             * showSkipBtn and skipTimeAgain are strings, not booleans or numbers, so any parsing
             * is left to the caller.
             */
            private String showSkipBtn;
            private String skipTimeAgain;

            public String getLinkType() {
                return linkType;
            }

            public void setLinkType(String linkType) {
                this.linkType = linkType;
            }

            public String getShowSkipBtn() {
                return showSkipBtn;
            }

            public void setShowSkipBtn(String showSkipBtn) {
                this.showSkipBtn = showSkipBtn;
            }

            /**
             * Each entry describes one variant of the material's file; getAdsFile chooses among
             * them.
             */
            private List<FileListBean> fileList;

            public String getBuild() {
                return build;
            }

            public void setBuild(String build) {
                this.build = build;
            }

            public String getBillMaterialsId() {
                return billMaterialsId;
            }

            public void setBillMaterialsId(String billMaterialsId) {
                this.billMaterialsId = billMaterialsId;
            }

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getLinkUri() {
                return linkUri;
            }

            public void setLinkUri(String linkUri) {
                this.linkUri = linkUri;
            }

            public String getBtnhui() {
                return btnhui;
            }

            public void setBtnhui(String btnhui) {
                this.btnhui = btnhui;
            }

            public String getBtnview() {
                return btnview;
            }

            public void setBtnview(String btnview) {
                this.btnview = btnview;
            }

            public static class FileListBean {

                private String filePath;
                /**
                 * Height and margin are held as strings. getAdsFile parses fileHeight with
                 * Integer.parseInt, so it must hold a plain integer or NumberFormatException is
                 * thrown.
                 */
                private String fileHeight;
                private String marginBottom;

                public String getFilePath() {
                    return filePath;
                }

                public void setFilePath(String filePath) {
                    this.filePath = filePath;
                }

                public String getFileHeight() {
                    return fileHeight;
                }

                public void setFileHeight(String fileHeight) {
                    this.fileHeight = fileHeight;
                }

                public String getMarginBottom() {
                    return marginBottom;
                }

                public void setMarginBottom(String marginBottom) {
                    this.marginBottom = marginBottom;
                }
            }

            // Picks the file whose height fits the screen with the least leftover space,
            // falling back to the first file
            public FileListBean getAdsFile(Context context) {
                FileListBean fileListBean = null;
                // The loop below treats this value as a height in the same units as fileHeight.
                int screenHeight = DeviceScreen.getHasVirtualKey(context);
                // Because min starts at 10000, a file must be fewer than 10000 units shorter than
                // the screen for the loop to pick it.
                int min = 10000;

                for (int i = 0; i < fileList.size(); i++) {
                    FileListBean listBean = fileList.get(i);
                    int listBeanHeight = Integer.parseInt(listBean.getFileHeight());
                    // For a 1920 screen with heights 1280, 1920 and 2340, the leftovers are 640, 0
                    // and -420. So 1280 is taken first, then replaced by 1920, and 2340 is skipped
                    // as too tall. The strict < keeps the earlier of two equal heights.
                    if(screenHeight - listBeanHeight >= 0 && screenHeight - listBeanHeight < min) {
                        fileListBean = listBean;
                        min = screenHeight - listBeanHeight;
                    }
                }
                // When every file is taller than the screen, as with heights 1920 and 2340 on a
                // 1280 screen, the first entry is returned. An empty list yields null.
                if(fileListBean == null) {
                    if (fileList.size() > 0)
                        fileListBean = fileList.get(0);
                    else
                        fileListBean = null;
                }
                return fileListBean;
            }

            public List<FileListBean> getFileList() {
                return fileList;
            }

            public void setFileList(List<FileListBean> fileList) {
                this.fileList = fileList;
            }
        }
    }
}
