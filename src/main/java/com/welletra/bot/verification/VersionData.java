package com.welletra.bot.verification;

import com.welletra.bot.StringDecoder;

public class VersionData {

    private String version;
    private String link;
    private String profile;

    private String no_skip;
    private String version_id;

    public String getVersion() {
        return version;
    }

    public String getLink() {
        return link;
    }

    public String getProfile() {
        return profile;
    }

    public boolean isSkippable() {
        return StringDecoder.decode("fA==").equals(no_skip);
    }

    public String getVersionId() {
        return version_id;
    }
}
