package org.fendanix.easymp3share.model;

/**
 * Equality and hash use mediaId only, so two tracks with the same id count as one even if other
 * fields differ.
 */
public class Track {
    private String mediaId;
    private double duration;
    private String title;
    private String artist;
    private String album;
    private String path;
    private Long dateAdded;

    private Track() {}

    /**
     * mediaId must be non-null, since equals and hashCode call methods on it without a check.
     */
    public Track(String id, String title, String artist, String album, double duration, Long dateAdded, String path) {
        mediaId = id;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.duration = duration;
        this.dateAdded = dateAdded;
        this.path = path;
    }

    public String getMediaId() {
        return mediaId;
    }

    public double getDuration() { return duration; }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return artist + " - " + title + " (" + album + ")  " + mediaId;
    }

    public Long getDateAdded() {
        return dateAdded;
    }

    @Override
    public boolean equals(Object o) {
        // The && binds tighter than ||, so the cast runs only after instanceof has passed.
        return this == o || o instanceof Track && mediaId.equals(((Track) o).mediaId);
    }

    @Override
    public int hashCode() {
        return mediaId.hashCode();
    }
}
