/*
 * Data holder for an update-check reply. It carries a package's name, version, time text, size,
 * download address, MD5 text, description and a force flag. The Jackson 1.x annotations bind each
 * field to a JSON key of the same lowercase name.
 */
package com.beltato.supersdk.model.response;

import org.codehaus.jackson.annotate.JsonProperty;

public class UpdateVersionResult {
    @JsonProperty
    private String pcontent;
    @JsonProperty
    private String pname;
    @JsonProperty
    private String pmd5;
    /**
     * pforce is an int rather than a boolean; like psize it is a primitive, so a missing key
     * leaves it 0 rather than null.
     */
    @JsonProperty
    private int pforce;
    @JsonProperty
    private String pver;
    @JsonProperty
    private String ptime;
    /**
     * psize is a long, so sizes beyond the int range still fit.
     */
    @JsonProperty
    private long psize;
    @JsonProperty
    private String purl;

    public String getPcontent() {
        return pcontent;
    }

    public int getPforce() {
        return pforce;
    }

    public String getPmd5() {
        return pmd5;
    }

    public String getPname() {
        return pname;
    }

    public long getPsize() {
        return psize;
    }

    public String getPtime() {
        return ptime;
    }

    public String getPurl() {
        return purl;
    }

    public String getPver() {
        return pver;
    }

    public void setPcontent(String pcontent) {
        this.pcontent = pcontent;
    }

    public void setPforce(int pforce) {
        this.pforce = pforce;
    }

    public void setPmd5(String pmd5) {
        this.pmd5 = pmd5;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public void setPsize(long psize) {
        this.psize = psize;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    public void setPurl(String purl) {
        this.purl = purl;
    }

    public void setPver(String pver) {
        this.pver = pver;
    }
}
