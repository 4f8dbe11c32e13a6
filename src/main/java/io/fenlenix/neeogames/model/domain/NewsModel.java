/*
 * Carries one news item that Gson maps from keys such as "uid", "head", "short" and "full", plus a
 * read flag. Unlike the other models it is mutable through setters and has no equals or hashCode
 * of its own, so two instances are equal only when they are the same object. The no-argument
 * constructor goes through the mask constructor to give every field its default.
 */
package io.fenlenix.neeogames.model.domain;

import app.jvm.collections.g_2;
import app.jvm.collections.j;
import com.google.gson.annotations.SerializedName;

public final class NewsModel {
    @SerializedName("uid")
    private String newsId;
    /**
     * Boxed Long, and the only reference field that its setter does not check, so it may hold
     * null.
     */
    @SerializedName("created_at")
    private Long createdAt;
    @SerializedName("news_type")
    private String newsType;
    @SerializedName("head")
    private String head;
    @SerializedName("short")
    private String shortText;
    @SerializedName("full")
    private String fullText;
    @SerializedName("media")
    private String media;
    /**
     * Primitive boolean, false unless "is_read" says otherwise or setRead changes it.
     */
    @SerializedName("is_read")
    private boolean read;

    public final String getNewsId() {
        return this.newsId;
    }

    /**
     * Each string setter passes the value to j.b under the name "<set-?>" before storing it;
     * setCreatedAt and setRead skip that step.
     */
    public final void setNewsId(String newsId) {
        j.b(newsId, "<set-?>");
        this.newsId = newsId;
    }

    public final Long getCreatedAt() {
        return this.createdAt;
    }

    public final void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public final void setNewsType(String newsType) {
        j.b(newsType, "<set-?>");
        this.newsType = newsType;
    }

    public final String getNewsType() {
        return this.newsType;
    }

    public final void setHead(String head) {
        j.b(head, "<set-?>");
        this.head = head;
    }

    public final String getHead() {
        return this.head;
    }

    public final void setFullText(String fullText) {
        j.b(fullText, "<set-?>");
        this.fullText = fullText;
    }

    /**
     * shortText has no setter, so it is fixed once the constructor or parsing sets it.
     */
    public final String getShortText() {
        return this.shortText;
    }

    public final void setMedia(String media) {
        j.b(media, "<set-?>");
        this.media = media;
    }

    public final String getFullText() {
        return this.fullText;
    }

    public final String getMedia() {
        return this.media;
    }

    public final boolean isRead() {
        return this.read;
    }

    public final void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Mask 255 sets all eight low bits, so every argument is replaced: the six strings become "",
     * createdAt becomes null and read becomes false.
     */
    public NewsModel() {
        this((String)null, (Long)null, (String)null, (String)null, (String)null, (String)null, (String)null, false, 255, (g_2)null);
    }

    /**
     * Passes the six string arguments to j.b, naming the text ones "short" and "full" after their
     * JSON keys; createdAt is not passed.
     */
    public NewsModel(String newsId, Long createdAt, String newsType, String head, String shortText, String fullText, String media, boolean read) {
        j.b(newsId, "newsId");
        j.b(newsType, "newsType");
        j.b(head, "head");
        j.b(shortText, "short");
        j.b(fullText, "full");
        j.b(media, "media");
        this.newsId = newsId;
        this.createdAt = createdAt;
        this.newsType = newsType;
        this.head = head;
        this.shortText = shortText;
        this.fullText = fullText;
        this.media = media;
        this.read = read;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public NewsModel(String newsId, Long createdAt, String newsType, String head, String shortText, String fullText, String media, boolean read, int mask, g_2 marker) {
        // Bits follow parameter order, from 1 for newsId to 128 for read. Mask 2 resets only
        // createdAt to null and keeps every other argument. The marker argument is not read.
        this((mask & 1) != 0 ? "" : newsId,
                (mask & 2) != 0 ? (Long)null : createdAt,
                (mask & 4) != 0 ? "" : newsType,
                (mask & 8) != 0 ? "" : head,
                (mask & 16) != 0 ? "" : shortText,
                (mask & 32) != 0 ? "" : fullText,
                (mask & 64) != 0 ? "" : media,
                (mask & 128) != 0 ? false : read);
    }
}
