package unnamed;

/** One cell of a grid: a category (its channels as play list) or a channel (its url). */
public class NewsItem {
    private final String name, url, icon, playList;

    public NewsItem(int id, String type, String name, String url, String icon, String playList) {
        this.name = name;
        this.url = url;
        this.icon = icon;
        this.playList = playList;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    public String getPlayList() {
        return playList;
    }
}
