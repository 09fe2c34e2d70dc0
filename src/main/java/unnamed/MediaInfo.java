/*
 * Plain data holder for one media entry. Fields are public, so getters are optional. Only id,
 * title and summary have setters, and every field starts as null, including tags and the boxed
 * count.
 */
package unnamed;

import java.util.List;

public class MediaInfo {

    public String id;
    public String title;
    public String summary;
    public String imageUrl;
    public String url;
    public List<String> tags;

    public String author; // 作者信息
    public Integer count;

    public Integer getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }

    public String getAuthor() {
        return author;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
