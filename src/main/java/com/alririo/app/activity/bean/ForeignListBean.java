/*
 * Models one row of a sample-cloth list as fifteen text properties, each exposed through a plain
 * getter and setter with no checks or conversion, so callers fill an instance and read the same
 * values back. Alongside the instance state, the class carries one static JSON string whose
 * objects use exactly the fifteen field names as keys, so that text lines up with instances of
 * this class. Instances share nothing with each other except that static string, which any caller
 * can read or replace through its static accessors. No method calls another, so no call order is
 * required.
 */
package com.alririo.app.activity.bean;

/**
 * Declares no constructor, so Java supplies the public no-argument one. Every field then starts as
 * null, and a getter called before its setter returns null.
 */
public class ForeignListBean {

    /**
     * Kept as text even though the sample JSON gives it as a number such as 479. Anything copying
     * that JSON into this field must turn the number into its string form, giving "479".
     */
    private String sSampleClothId;
    /**
     * Empty in most of the sample data: only two of the twenty objects give a non-empty name.
     * sStyleNum is the value filled in for every sample object.
     */
    private String sSampleClothName;
    /**
     * Style code text, non-empty and distinct across all twenty sample objects. Some codes differ
     * from another only by a trailing -1, so matching on it has to compare the whole string, not a
     * prefix.
     */
    private String sStyleNum;
    /**
     * Stored as the text the JSON carries, in year-month-day hour:minute form with no seconds or
     * zone. Nothing here parses it. Because that layout is fixed-width and zero-padded, plain
     * string order equals time order.
     */
    private String sWarehouseTime;
    /**
     * A numeric code in the JSON (1 in every sample object), held here as text. Its readable label
     * and its color travel separately in sStatusName and sStatusColor. The three are set
     * independently, and nothing in this class keeps them consistent.
     */
    private String sStatus;
    /**
     * Another flag given as the number 1 in every sample object and stored as text. A check
     * against it compares strings such as "1", not ints.
     */
    private String sShelfFlag;
    /**
     * Null in every sample object, as are the three fields below it. A getter can therefore return
     * null even after the JSON has been mapped, not only before a setter runs.
     */
    private String sCirculateId;
    /**
     * Null in all sample data and never parsed here; if filled, it is whatever text the source
     * provides, with no date check.
     */
    private String sEstimatedReturnTime;
    /**
     * Held as text like the other ids, and null throughout the sample JSON.
     */
    private String sManagerId;
    /**
     * Null in every sample object; it is stored and returned unchanged.
     */
    private String sAccount;
    /**
     * A number in the JSON, unrelated in value to sSampleClothId: the first entry pairs cloth id
     * 479 with file id 1513, and the second pairs 478 with 1512.
     */
    private String sFileId;
    /**
     * Full image address as a string. In the JSON each slash is written as backslash-slash, which
     * JSON decoding turns back into a plain slash. Some file names contain non-ASCII characters
     * and parentheses.
     */
    private String sFilesPath;
    /**
     * Display label paired with sStatus. The sample gives the same label to every object, matching
     * their identical status code.
     */
    private String sStatusName;
    /**
     * Color written with a leading # in the JSON. It is plain text here, so turning it into a
     * color value is left to whoever reads it.
     */
    private String sStatusColor;
    /**
     * The only field whose name lacks the s-plus-capital pattern, so its accessors are
     * getSampleStatusColor and setSampleStatusColor. It is an empty string, not null, in every
     * sample object.
     */
    private String sampleStatusColor;

    /**
     * Accessor names keep the field's lowercase s after get or set, as in getsSampleClothId. Under
     * JavaBeans naming rules the derived property name is sSampleClothId, the same as the field
     * and the JSON key.
     */
    public String getsSampleClothId() {
        return sSampleClothId;
    }

    /**
     * Stores the reference as given, with no trimming, null check or format check. The same holds
     * for every setter in the class, so a null or empty argument simply replaces the old value.
     */
    public void setsSampleClothId(String sSampleClothId) {
        this.sSampleClothId = sSampleClothId;
    }

    /**
     * Returns the stored name unchanged, which for most sample objects is an empty string rather
     * than null.
     */
    public String getsSampleClothName() {
        return sSampleClothName;
    }

    public void setsSampleClothName(String sSampleClothName) {
        this.sSampleClothName = sSampleClothName;
    }

    public String getsStyleNum() {
        return sStyleNum;
    }

    public void setsStyleNum(String sStyleNum) {
        this.sStyleNum = sStyleNum;
    }

    /**
     * Returns the time text unchanged. Converting it to a date is left to the caller, since this
     * class never parses it.
     */
    public String getsWarehouseTime() {
        return sWarehouseTime;
    }

    public void setsWarehouseTime(String sWarehouseTime) {
        this.sWarehouseTime = sWarehouseTime;
    }

    /**
     * Returns the status code as text, for example "1". Callers must compare it with equals,
     * because == on strings tests identity, not content.
     */
    public String getsStatus() {
        return sStatus;
    }

    public void setsStatus(String sStatus) {
        this.sStatus = sStatus;
    }

    /**
     * Returns the flag as text. A setter call with "1" and JSON mapping of the number 1 should
     * both end up as the same string.
     */
    public String getsShelfFlag() {
        return sShelfFlag;
    }

    public void setsShelfFlag(String sShelfFlag) {
        this.sShelfFlag = sShelfFlag;
    }

    /**
     * Returns null for any instance filled from the sample JSON, since every object there gives
     * null for this key.
     */
    public String getsCirculateId() {
        return sCirculateId;
    }

    public void setsCirculateId(String sCirculateId) {
        this.sCirculateId = sCirculateId;
    }

    public String getsEstimatedReturnTime() {
        return sEstimatedReturnTime;
    }

    public void setsEstimatedReturnTime(String sEstimatedReturnTime) {
        this.sEstimatedReturnTime = sEstimatedReturnTime;
    }

    public String getsManagerId() {
        return sManagerId;
    }

    public void setsManagerId(String sManagerId) {
        this.sManagerId = sManagerId;
    }

    public String getsAccount() {
        return sAccount;
    }

    public void setsAccount(String sAccount) {
        this.sAccount = sAccount;
    }

    /**
     * Returns the file id as text, for example "1513" for the first sample object, not the cloth
     * id.
     */
    public String getsFileId() {
        return sFileId;
    }

    public void setsFileId(String sFileId) {
        this.sFileId = sFileId;
    }

    /**
     * Returns the address text exactly as stored. When the value comes from the JSON, the escaped
     * slashes are already decoded, because that happens during parsing, not here.
     */
    public String getsFilesPath() {
        return sFilesPath;
    }

    public void setsFilesPath(String sFilesPath) {
        this.sFilesPath = sFilesPath;
    }

    /**
     * Returns the label independent of getsStatus; changing one through its setter leaves the
     * other as it was.
     */
    public String getsStatusName() {
        return sStatusName;
    }

    public void setsStatusName(String sStatusName) {
        this.sStatusName = sStatusName;
    }

    public String getsStatusColor() {
        return sStatusColor;
    }

    public void setsStatusColor(String sStatusColor) {
        this.sStatusColor = sStatusColor;
    }

    /**
     * Named getSampleStatusColor because the field itself starts with lowercase sample. This color
     * and sStatusColor sit side by side and are unrelated in the code.
     */
    public String getSampleStatusColor() {
        return sampleStatusColor;
    }

    public void setSampleStatusColor(String sampleStatusColor) {
        this.sampleStatusColor = sampleStatusColor;
    }

    /**
     * Static, so it returns one shared string for the whole class, not per-instance data. It
     * reflects the last setAppJson call, or the literal below if none was made. Reading appJson
     * here is legal although the field is declared further down, because static fields are
     * initialized when the class is initialized, before any static method can run.
     */
    public static String getAppJson() {
        return appJson;
    }

    /**
     * Replaces the shared text for every later caller of getAppJson anywhere in the program. It is
     * a plain assignment, so a null argument is stored and then returned as null.
     */
    public static void setAppJson(String appJson) {
        ForeignListBean.appJson = appJson;
    }

    /**
     * JSON array of twenty objects, listed with the newest sWarehouseTime first rather than by id:
     * the fifth entry has id 435 and the next has 474, and id 258 sits twelfth. The tabs and
     * newlines are JSON whitespace and change nothing once parsed. Numbers and null stay unquoted,
     * so parsed ids and codes are numbers while the matching fields above are Strings.
     */
    public static String appJson ="[{\n" +
            "\t\t\t\"sSampleClothId\": 479,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP23RMG005F\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-03-23 09:06\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1513,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1679533584图片1.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 478,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP23LMJ004F\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-03-23 09:05\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1512,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1679533508图片1.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 477,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP23LW6003F\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-03-23 09:04\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1511,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1679533438图片1.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 476,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP23LWH002F\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-03-23 09:02\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1510,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1679533345WPS图片(1).png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 435,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP22FW5211L\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-03-21 11:16\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1509,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1673659088图片1.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 474,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP23AW5003X-1\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-03-21 10:24\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1506,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/167929120211.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 473,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP23AW5003X\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-03-21 10:23\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1505,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/16792911200.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 472,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP23AWD002X-1\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-03-21 10:23\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1504,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/16792909451.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 471,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP23AWD002X\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-03-21 10:23\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1503,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1679278657微信截图_20230320101719.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 470,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP23RW2001X\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-03-21 10:23\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1502,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1679278600微信截图_20230320101437.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 469,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP23RW5109X\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-03-11 09:32\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1494,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/16784983402345截图20230311093214.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 258,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP22RWA008X\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-03-07 16:04\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1484,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/sampleCloth63d60c235b3fb.jpg\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 466,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP22FW7106F\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-02-27 16:59\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1483,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1677488350微信截图_20230227165903.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 464,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP22RWC107F\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-02-27 11:44\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1479,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1677312806微信截图_20230225161229.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 373,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP22LWH044X\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-02-25 11:56\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1458,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1673503707图片2.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 459,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP23AWH108X\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-02-24 14:39\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1457,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1677220746微信截图_20230224143856.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 458,\n" +
            "\t\t\t\"sSampleClothName\": \"女针织短袖\",\n" +
            "\t\t\t\"sStyleNum\": \"SP23RWC107X\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-02-24 10:34\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1456,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1677206019微信截图_20230224103310.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 457,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP22RWA019X-1\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-02-14 11:15\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1454,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1676344493企业微信截图_16763444554241.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 416,\n" +
            "\t\t\t\"sSampleClothName\": \"\",\n" +
            "\t\t\t\"sStyleNum\": \"SP22FWJ009L\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-02-14 10:36\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1452,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1673507434图片2.png\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}, {\n" +
            "\t\t\t\"sSampleClothId\": 454,\n" +
            "\t\t\t\"sSampleClothName\": \"男式针织泳裤\",\n" +
            "\t\t\t\"sStyleNum\": \"SP23SM1003Y\",\n" +
            "\t\t\t\"sWarehouseTime\": \"2023-01-31 17:33\",\n" +
            "\t\t\t\"sStatus\": 1,\n" +
            "\t\t\t\"sShelfFlag\": 1,\n" +
            "\t\t\t\"sCirculateId\": null,\n" +
            "\t\t\t\"sEstimatedReturnTime\": null,\n" +
            "\t\t\t\"sManagerId\": null,\n" +
            "\t\t\t\"sAccount\": null,\n" +
            "\t\t\t\"sFileId\": 1448,\n" +
            "\t\t\t\"sFilesPath\": \"https:\\/\\/static.cloth-files.example\\/1675152637IMG_20230131_143655.jpg\",\n" +
            "\t\t\t\"sStatusName\": \"在库\",\n" +
            "\t\t\t\"sStatusColor\": \"#41A716\",\n" +
            "\t\t\t\"sampleStatusColor\": \"\"\n" +
            "\t\t}]";
}
