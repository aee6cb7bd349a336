package com.torsanix.bean;

/**
 * The answer of ApiService.GetProblemBean; the help adapter lists its items, each opening its details page.
 */
public class ProblemBean {
    public static class DataBean {
        private String id;
        private String itemType;
        private String detailsPageUrl;
        private String itemTitle;

        public String getId() {
            return id;
        }

        public String getItemType() {
            return itemType;
        }

        public String getDetailsPageUrl() {
            return detailsPageUrl;
        }

        public String getItemTitle() {
            return itemTitle;
        }
    }
}
