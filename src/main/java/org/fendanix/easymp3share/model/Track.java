package org.fendanix.easymp3share.model;

/**
 * Equality and hash use path only, so two tracks with the same path count as one even if other
 * fields differ.
 */
public class Track {
    private String path;
    private double size;
    private String title;
    private String artist;
    private String album;
    private String duration;
    private Long albumId;

    private Track() {}

    /**
     * path must be non-null, since equals and hashCode call methods on it without a check.
     */
    public Track(String path, String title, String artist, String album, double size, Long albumId, String duration) {
        this.path = path;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.size = size;
        this.albumId = albumId;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public double getSize() { return size; }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public String getAlbum() {
        return album;
    }

    public String getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return artist + " - " + title + " (" + album + ")  " + path;
    }

    public Long getAlbumId() {
        return albumId;
    }

    @Override
    public boolean equals(Object o) {
        // The && binds tighter than ||, so the cast runs only after instanceof has passed.
        return this == o || o instanceof Track && path.equals(((Track) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }
}
