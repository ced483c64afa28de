package com.calroro.maclauncher.model.firebase;

import java.util.ArrayList;

public class HeaderObj {
    ArrayList<FirebaseCommonParams> header = new ArrayList();
    private String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    public ArrayList<FirebaseCommonParams> getHeader() {
        return header;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setHeader(ArrayList<FirebaseCommonParams> header) {
        // Refills the existing list, so earlier getHeader results see the change; passing that
        // same list keeps its entries.
        if (header == this.header) {
            return;
        }
        this.header.clear();
        this.header.addAll(header);
    }

}
