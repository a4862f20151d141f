/*
 * Holds the home page banners as two lists in the reply body, top and footer, where each item is
 * an image address and a link.
 */
package com.pellalix.onefamily.model.response;

import java.util.List;

/**
 * 首页轮播图：顶部 top 和底部 footer
 */
public class HomeNewBanner {
    private BodyBean body;

    public BodyBean getBody() {
        return body;
    }

    public static class BodyBean {
        private List<TopBean> top;
        private List<FooterBean> footer;

        public List<TopBean> getTop() {
            return top;
        }

        public List<FooterBean> getFooter() {
            return footer;
        }

        public static class TopBean {
            private String imgurl;
            private String link;

            public String getImgurl() {
                return imgurl;
            }

            public String getLink() {
                return link;
            }
        }

        /**
         * Footer items have exactly the top items' fields, so both lists map the same JSON shape.
         */
        public static class FooterBean extends TopBean {
        }
    }
}
