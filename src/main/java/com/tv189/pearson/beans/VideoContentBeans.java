package com.tv189.pearson.beans;

import java.util.List;

/**
 * Content of one video courseware (its coursewareContent JSON): the topic and the asks, each with
 * a picture and a video resource.
 */
public class VideoContentBeans {
    private String topic;
    private List<AskBean> ask;

    public String getTopic() {
        return topic;
    }

    public List<AskBean> getAsk() {
        return ask;
    }

    public static class AskBean {
        private ResourceBean pic;
        private ResourceBean video;

        public ResourceBean getPic() {
            return pic;
        }

        public ResourceBean getVideo() {
            return video;
        }
    }

    /**
     * duration is text such as "35s".
     */
    public static class ResourceBean {
        private String resourcePath;
        private String duration;

        public String getResourcePath() {
            return resourcePath;
        }

        public String getDuration() {
            return duration;
        }
    }
}
