package com.syvero.toon.router.provider.feed;

/**
 * One of the user's cards.
 */
public class TNPFeed {

    /**
     * Null until setTitle is called.
     */
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
