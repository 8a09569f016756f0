/*
 * The setters only store values, and UrlFormat reads them when it is called. So setters can run in
 * any order before it, and UrlFormat can be called again after more are set. Unset controllers
 * leave no empty path segment. Parameters always appear in the fixed order id_kategori, id_daerah,
 * page, page_size. For example, controllers apiv3, beyoung, indie with page 2 and page size 10
 * give .../apiv3/beyoung/indie?page=2&page_size=10.
 */
package com.brivovik.rrimobile.helper;

/**
 * Builds scheme://host/controller1/controller2[/controller3] and adds only the parameters whose
 * setter was called. The system property "rrimobile.api" (e.g. http://127.0.0.1:8080), when set,
 * replaces scheme://host, so that every API call goes to that server instead.
 */
public class UrlBuilderHelper {
    private String scheme;
    private String host;
    private String controller1;
    private String controller2;
    private String controller3;
    /**
     * These are boxed so that null means "not set". Setting 0 still adds the parameter, as in
     * page=0.
     */
    private Integer idKategori;
    private Integer idDaerah;
    private Integer page;
    private Integer pageSize;

    public UrlBuilderHelper(String scheme, String host) {
        this.scheme = scheme;
        this.host = host;
    }

    public void setController1(String controller1) {
        this.controller1 = controller1;
    }

    public void setController2(String controller2) {
        this.controller2 = controller2;
    }

    public void setController3(String controller3) {
        this.controller3 = controller3;
    }

    public void setIdKategori(int idKategori) {
        this.idKategori = idKategori;
    }

    public void setIdDaerah(int idDaerah) {
        this.idDaerah = idDaerah;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String UrlFormat() {
        String base = System.getProperty("rrimobile.api");
        // A property set to the empty string is treated as unset as well.
        StringBuilder url = new StringBuilder(base != null && !base.isEmpty() ? base : scheme + "://" + host);

        // Null controllers are skipped, so setting only controllers 1 and 3 gives /c1/c3.
        for (String controller : new String[]{controller1, controller2, controller3}) {
            if (controller != null) {
                url.append('/').append(controller);
            }
        }

        // The first parameter present gets "?" and each later one gets "&", whichever ones are
        // missing.
        String separator = "?";
        String[] names = {"id_kategori", "id_daerah", "page", "page_size"};
        Integer[] values = {idKategori, idDaerah, page, pageSize};
        for (int i = 0; i < names.length; i++) {
            if (values[i] != null) {
                url.append(separator).append(names[i]).append('=').append(values[i]);
                separator = "&";
            }
        }
        return url.toString();
    }
}
