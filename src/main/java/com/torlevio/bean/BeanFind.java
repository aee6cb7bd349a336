/*
 * Wraps the taglibrary/find reply as a status plus a data object whose content list holds the
 * page's tags. Each tag is an id (tid) and a display name, reached through getData().getContent().
 */
package com.torlevio.bean;

import java.util.List;

/**
 * One page of tags from taglibrary/find.
 */
public class BeanFind {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String tid;
            private String name;

            public String getTid() {
                return tid;
            }

            public String getName() {
                return name;
            }
        }
    }
}
