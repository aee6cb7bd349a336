package com.lanvoro.ads.library.response;

import android.content.Context;

import com.lanvoro.ads.library.utils.DeviceScreen;

import java.util.List;

/**
 * The splash ad schedule the server answers (appCtrl/tlAdv): one ad with its files in several heights.
 */
public class AdsMpaasResponse {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }

    public static class DataBean {
        private String advTitle;
        /** "0" no action, "1" open an H5 app ("x|appId|url"), "2" open the browser. */
        private String advType;
        private String outURL;
        /** How long the ad shows, in milliseconds. */
        private String duration;
        private boolean showSkipBtn;
        /** Milliseconds in the background after which the ad shows again. */
        private String awakeTime;
        private String startTime;
        /** Epoch milliseconds. */
        private String endTime;
        private List<FilesBean> files;

        public String getAdvTitle() { return advTitle; }
        public void setAdvTitle(String advTitle) { this.advTitle = advTitle; }
        public String getAdvType() { return advType; }
        public void setAdvType(String advType) { this.advType = advType; }
        public String getOutURL() { return outURL; }
        public void setOutURL(String outURL) { this.outURL = outURL; }
        public String getDuration() { return duration; }
        public void setDuration(String duration) { this.duration = duration; }
        public boolean isShowSkipBtn() { return showSkipBtn; }
        public void setShowSkipBtn(boolean showSkipBtn) { this.showSkipBtn = showSkipBtn; }
        public String getAwakeTime() { return awakeTime; }
        public void setAwakeTime(String awakeTime) { this.awakeTime = awakeTime; }
        public String getStartTime() { return startTime; }
        public void setStartTime(String startTime) { this.startTime = startTime; }
        public String getEndTime() { return endTime; }
        public void setEndTime(String endTime) { this.endTime = endTime; }
        public List<FilesBean> getFiles() { return files; }
        public void setFiles(List<FilesBean> files) { this.files = files; }

        /**
         * The file whose height fits the screen with the least space left, as CmsResponse picks; the first
         * file when none fits; null for no files.
         */
        public FilesBean getAdsFile(Context context) {
            FilesBean best = null;
            int screen = DeviceScreen.getHasVirtualKey(context);
            int min = 10000;
            for (FilesBean file : files) {
                int height = Integer.parseInt(file.getFileHeight());
                if (screen - height >= 0 && screen - height < min) {
                    best = file;
                    min = screen - height;
                }
            }
            if (best == null && files.size() > 0) {
                best = files.get(0);
            }
            return best;
        }
    }

    public static class FilesBean {
        private String url;
        private String fileHeight;

        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getFileHeight() { return fileHeight; }
        public void setFileHeight(String fileHeight) { this.fileHeight = fileHeight; }
    }
}
