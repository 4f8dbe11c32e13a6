/*
 * Holds one news item for display and converts it to the domain NewsModel through toEntity. Every
 * field but the read flag is fixed at construction; isRead and setRead read and change that flag.
 * equals, hashCode and toString cover all eight fields, including the flag. The class is final and
 * Serializable, and each field is a String, long or boolean.
 */
package io.fenlenix.neeogames.model.display;

import app.jvm.collections.j;
import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class's structure.
 * Instances serialized before a change to its fields or members may then fail to load.
 */
public final class NewsModel implements Serializable {
    private final String newsId;
    private final long createdAt;
    private final String type;
    private final String head;
    private final String shortText;
    private final String fullText;
    private final String media;
    /**
     * Mutable and part of equals and hashCode, so a news item held in a hash-based set or map must
     * be removed before setRead and re-added after.
     */
    private boolean read;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof NewsModel) {
                NewsModel other = (NewsModel) o;
                if (j.a((Object) this.newsId, other.newsId) && this.createdAt == other.createdAt && j.a(this.type, other.type) && j.a(this.head, other.head) && j.a(this.shortText, other.shortText) && j.a(this.fullText, other.fullText) && j.a(this.media, other.media) && this.read == other.read) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    /**
     * read is folded last without a final * 31, so marking an item read raises the result by
     * exactly 1.
     */
    @Override
    public int hashCode() {
        String text = this.newsId;
        int hash = (text != null ? text.hashCode() : 0) * 31;
        long created = this.createdAt;
        hash = (hash + (int) (created ^ created >>> 32)) * 31;
        text = this.type;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.head;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.shortText;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.fullText;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.media;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        boolean isRead = this.read;
        return hash + (isRead ? 1 : 0);
    }

    @Override
    public String toString() {
        return "DisplayNewsModel(newsId=" + this.newsId + ", createdAt=" + this.createdAt + ", type=" + this.type + ", head=" + this.head + ", short=" + this.shortText + ", full=" + this.fullText + ", media=" + this.media + ", isRead=" + this.read + ")";
    }

    public NewsModel(String newsId,
                     long createdAt,
                     String type,
                     String head,
                     String shortText,
                     String fullText,
                     String media,
                     boolean isRead) {
        // newsId, type, head and shortText go through j.b, the last under the label short.
        // fullText and media do not, which is why toEntity has to handle them being null.
        j.b(newsId, "newsId");
        j.b(type, "type");
        j.b(head, "head");
        j.b(shortText, "short");
        this.newsId = newsId;
        this.createdAt = createdAt;
        this.type = type;
        this.head = head;
        this.shortText = shortText;
        this.fullText = fullText;
        this.media = media;
        this.read = isRead;
    }

    public final String getNewsId() {
        return this.newsId;
    }

    public final long getCreatedAt() {
        return this.createdAt;
    }

    public final String getShortText() {
        return this.shortText;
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

    public final void setRead(final boolean read) {
        this.read = read;
    }

    /**
     * Builds a new domain NewsModel from the current field values, boxing createdAt to Long. read
     * is copied as it is at the call, so a later setRead on this object does not reach the
     * returned entity.
     */
    public final io.fenlenix.neeogames.model.domain.NewsModel toEntity() {
        String id = this.newsId;
        Long created = this.createdAt;
        String newsType = this.type;
        String headline = this.head;
        String shortValue = this.shortText;
        String fullValue = this.fullText;
        // missing full text and media are passed on as empty strings
        if (fullValue == null) {
            fullValue = "";
        }

        String mediaValue = this.media;
        if (mediaValue == null) {
            mediaValue = "";
        }

        return new io.fenlenix.neeogames.model.domain.NewsModel(id, created, newsType, headline, shortValue, fullValue, mediaValue, this.read);
    }
}
