/*
 * Gson target for the news response: the top-level code and reason, a result wrapper holding the
 * list, and per item a title, author, link and up to three thumbnails. Gson fills the private
 * fields by reflection, so the names must match the JSON keys and no setters are needed.
 */
package com.mellario.omkzlo.ui.entity;

import java.util.List;

/**
 * 新闻接口的返回内容，由 Gson 解析
 * {"error_code":0,"reason":"success","result":{"data":[...]}}
 */
public class News {
    /**
     * When the key is missing it stays 0, which RequestManager treats as success.
     */
    private int error_code;
    private String reason;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public String getReason() {
        return reason;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * Null when the JSON has no data key; RequestManager passes that null on to onNewsSuccess.
         */
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        // 单条新闻
        public static class Data {
            private String title;
            private String author_name;
            private String url;
            private String thumbnail_pic_s;
            private String thumbnail_pic_s02;
            private String thumbnail_pic_s03;

            public String getTitle() {
                return title;
            }

            public String getAuthor_name() {
                return author_name;
            }

            public String getUrl() {
                return url;
            }

            public String getThumbnail_pic_s() {
                return thumbnail_pic_s;
            }

            public String getThumbnail_pic_s02() {
                return thumbnail_pic_s02;
            }

            public String getThumbnail_pic_s03() {
                return thumbnail_pic_s03;
            }
        }
    }
}
