package com.example.ooq.bean;

import java.util.List;

/**
 * The reply to a file upload: the stored file ids and, for each, its relative url.
 */
public class UploadImageBean {

    private List<String> ids;
    private List<IdToUrlBean> idToUrl;

    public List<String> getIds() {
        return ids;
    }

    public List<IdToUrlBean> getIdToUrl() {
        return idToUrl;
    }
}
