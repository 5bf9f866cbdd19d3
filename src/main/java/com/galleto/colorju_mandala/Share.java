package com.galleto.colorju_mandala;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.galleto.colorju_mandala.other.Shareable;

public class Share implements Shareable {

    private final AndroidLauncher androidLauncher;

    Share(AndroidLauncher androidLauncher) {
        this.androidLauncher = androidLauncher;
    }

    /**
     * In the Facebook app when it is installed, else in the browser
     */
    @Override
    public void openFacebookPage(String pageName, String pageId) {
        String url;
        try {
            androidLauncher.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            url = "fb://page/" + pageId;
        } catch (PackageManager.NameNotFoundException e) {
            url = "https://www.facebook.com/" + pageName;
        }
        androidLauncher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * The Instagram app takes this link where it is installed
     */
    @Override
    public void openInstagram(String userName) {
        androidLauncher.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/" + userName)));
    }
}
