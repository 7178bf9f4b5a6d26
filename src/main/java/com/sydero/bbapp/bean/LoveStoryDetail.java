/*
 * Holds the whole love-story-info reply: the nested StoriesDetailed header, the story body as a
 * list of ContentBean blocks, and the comments as CommentsBean entries. content_list keeps the
 * blocks in the order of the reply, so showing them in list order keeps the story in sequence.
 * Counts and the like flag in the header stay as text.
 */
package com.sydero.bbapp.bean;

import java.util.List;

/**
 * The reply of love-story-info: the story in stories_detailed, its body in content_list and its comments.
 */
public class LoveStoryDetail {

    private StoriesDetailed stories_detailed;
    private List<CommentsBean> comment_list;
    /**
     * There is a getter but no setter, so only a parser writing the field directly fills it; it is
     * null when the reply lacks it.
     */
    private List<ContentBean> content_list;

    public List<ContentBean> getContent_list() {
        return content_list;
    }

    public StoriesDetailed getStories_detailed() {
        return stories_detailed;
    }

    public void setStories_detailed(StoriesDetailed stories_detailed) {
        this.stories_detailed = stories_detailed;
    }

    public List<CommentsBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<CommentsBean> comment_list) {
        this.comment_list = comment_list;
    }

    /**
     * The story itself; is_praise is "1" when the member liked it.
     */
    public static class StoriesDetailed {

        private String name;
        /**
         * Kept as the server's text; any date formatting is left to the reader.
         */
        private String up_time;
        private String title;
        /**
         * comment_count and total are numbers as text, e.g. Integer.parseInt("5") gives 5, and
         * null would throw, so readers guard before parsing.
         */
        private String comment_count;
        private String total;
        /**
         * Compared with "1" as text; null or any other value means not liked.
         */
        private String is_praise;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUp_time() {
            return up_time;
        }

        public void setUp_time(String up_time) {
            this.up_time = up_time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getComment_count() {
            return comment_count;
        }

        public void setComment_count(String comment_count) {
            this.comment_count = comment_count;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getIs_praise() {
            return is_praise;
        }

        public void setIs_praise(String is_praise) {
            this.is_praise = is_praise;
        }
    }

    /**
     * One block of a story body: its text and one image.
     */
    public static class ContentBean {

        private String content;
        /**
         * One string per block, not a list, matching the single image each block carries.
         */
        private String images;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }
    }
}
