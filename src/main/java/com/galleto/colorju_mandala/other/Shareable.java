/*
 * Opens social pages outside the game by page name, id or user name.
 */
package com.galleto.colorju_mandala.other;

public interface Shareable {

    void openFacebookPage(String pageName, String pageId);

    void openInstagram(String userName);
}
