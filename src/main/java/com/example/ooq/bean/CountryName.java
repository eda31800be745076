/*
 * Enumerates two-letter region codes, each constant holding a key string and a display value that
 * joins a code to a flag built from Unicode regional indicator symbols. Callers read the pair
 * through getKey and getValue. The setters rewrite fields on the enum constant itself, so a change
 * is seen by every user of that constant for the rest of the JVM's life. Constant order matters
 * only through the language's own ordinal() and values(), which follow declaration order, here
 * grouped alphabetically by first letter.
 */
package com.example.ooq.bean;

/**
 * Constants are singletons created once when the enum class initializes, so the mutable key and
 * value fields below act as global state rather than per-use copies.
 */
public enum CountryName {

    /**
     * Value layout, traced for AC: the code, one space, then two surrogate pairs. The high half
     * 0xD83C is shared by all 26 regional indicators. The low half is 0xDDE6 plus the letter's
     * index in the alphabet, so A gives 0xDDE6 and C (index 2) gives 0xDDE8. The resulting String
     * has length() 7 but only 5 code points, which matters to any code that truncates or measures
     * it.
     */
    AC("AC", "AC \uD83C\uDDE6\uD83C\uDDE8"),
    AD("AD", "AD \uD83C\uDDE6\uD83C\uDDE9"),
    AE("AE", "AE \uD83C\uDDE6\uD83C\uDDEA"),
    AF("AF", "AF \uD83C\uDDE6\uD83C\uDDEB"),
    AG("AG", "AG \uD83C\uDDE6\uD83C\uDDEC"),
    AI("AI", "AI \uD83C\uDDE6\uD83C\uDDEE"),
    AL("AL", "AL \uD83C\uDDE6\uD83C\uDDF1"),
    AM("AM", "AM \uD83C\uDDE6\uD83C\uDDF2"),
    AO("AO", "AO \uD83C\uDDE6\uD83C\uDDF4"),
    AQ("AQ", "AQ \uD83C\uDDE6\uD83C\uDDF6"),
    AR("AR", "AR \uD83C\uDDE6\uD83C\uDDF7"),
    AS("AS", "AS \uD83C\uDDE6\uD83C\uDDF8"),
    AT("AT", "AT \uD83C\uDDE6\uD83C\uDDF9"),
    AU("AU", "AU \uD83C\uDDE6\uD83C\uDDFA"),
    AW("AW", "AW \uD83C\uDDE6\uD83C\uDDFC"),
    AX("AX", "AX \uD83C\uDDE6\uD83C\uDDFD"),
    AZ("AZ", "AZ \uD83C\uDDE6\uD83C\uDDFF"),

    /**
     * Each first-letter block moves the first low half up by one: B entries start their flag with
     * 0xDDE7, so BA is 0xDDE7 followed by 0xDDE6.
     */
    BA("BA", "BA \uD83C\uDDE7\uD83C\uDDE6"),
    BB("BB", "BB \uD83C\uDDE7\uD83C\uDDE7"),
    BD("BD", "BD \uD83C\uDDE7\uD83C\uDDE9"),
    BE("BE", "BE \uD83C\uDDE7\uD83C\uDDEA"),
    BF("BF", "BF \uD83C\uDDE7\uD83C\uDDEB"),
    BG("BG", "BG \uD83C\uDDE7\uD83C\uDDEC"),
    BH("BH", "BH \uD83C\uDDE7\uD83C\uDDED"),
    BI("BI", "BI \uD83C\uDDE7\uD83C\uDDEE"),
    BJ("BJ", "BJ \uD83C\uDDE7\uD83C\uDDEF"),
    BL("BL", "BL \uD83C\uDDE7\uD83C\uDDF1"),
    BM("BM", "BM \uD83C\uDDE7\uD83C\uDDF2"),
    BN("BN", "BN \uD83C\uDDE7\uD83C\uDDF3"),
    BO("BO", "BO \uD83C\uDDE7\uD83C\uDDF4"),
    BQ("BQ", "BQ \uD83C\uDDE7\uD83C\uDDF6"),
    BR("BR", "BR \uD83C\uDDE7\uD83C\uDDF7"),
    BS("BS", "BS \uD83C\uDDE7\uD83C\uDDF8"),
    BT("BT", "BT \uD83C\uDDE7\uD83C\uDDF9"),
    BV("BV", "BV \uD83C\uDDE7\uD83C\uDDFB"),
    BW("BW", "BW \uD83C\uDDE7\uD83C\uDDFC"),
    BY("BY", "BY \uD83C\uDDE7\uD83C\uDDFE"),
    BZ("BZ", "BZ \uD83C\uDDE7\uD83C\uDDFF"),

    /**
     * The C block follows the same rule: C is index 2, so every value from CA to CZ starts its
     * flag with 0xDDE8 after 0xD83C.
     */
    CA("CA", "CA \uD83C\uDDE8\uD83C\uDDE6"),
    CC("CC", "CC \uD83C\uDDE8\uD83C\uDDE8"),
    CD("CD", "CD \uD83C\uDDE8\uD83C\uDDE9"),
    CF("CF", "CF \uD83C\uDDE8\uD83C\uDDEB"),
    CG("CG", "CG \uD83C\uDDE8\uD83C\uDDEC"),
    CH("CH", "CH \uD83C\uDDE8\uD83C\uDDED"),
    CI("CI", "CI \uD83C\uDDE8\uD83C\uDDEE"),
    CK("CK", "CK \uD83C\uDDE8\uD83C\uDDF0"),
    CL("CL", "CL \uD83C\uDDE8\uD83C\uDDF1"),
    CM("CM", "CM \uD83C\uDDE8\uD83C\uDDF2"),
    CN("CN", "CN \uD83C\uDDE8\uD83C\uDDF3"),
    CO("CO", "CO \uD83C\uDDE8\uD83C\uDDF4"),
    CP("CP", "CP \uD83C\uDDE8\uD83C\uDDF5"),
    CR("CR", "CR \uD83C\uDDE8\uD83C\uDDF7"),
    CU("CU", "CU \uD83C\uDDE8\uD83C\uDDFA"),
    CV("CV", "CV \uD83C\uDDE8\uD83C\uDDFB"),
    CW("CW", "CW \uD83C\uDDE8\uD83C\uDDFC"),
    CX("CX", "CX \uD83C\uDDE8\uD83C\uDDFD"),
    CY("CY", "CY \uD83C\uDDE8\uD83C\uDDFE"),
    CZ("CZ", "CZ \uD83C\uDDE8\uD83C\uDDFF"),

    DE("DE", "DE \uD83C\uDDE9\uD83C\uDDEA"),
    DG("DG", "DG \uD83C\uDDE9\uD83C\uDDEC"),
    DJ("DJ", "DJ \uD83C\uDDE9\uD83C\uDDEF"),
    DK("DK", "DK \uD83C\uDDE9\uD83C\uDDF0"),
    DM("DM", "DM \uD83C\uDDE9\uD83C\uDDF2"),
    DO("DO", "DO \uD83C\uDDE9\uD83C\uDDF4"),
    DZ("DZ", "DZ \uD83C\uDDE9\uD83C\uDDFF"),

    EA("EA", "EA \uD83C\uDDEA\uD83C\uDDE6"),
    EC("EC", "EC \uD83C\uDDEA\uD83C\uDDE8"),
    EE("EE", "EE \uD83C\uDDEA\uD83C\uDDEA"),
    EG("EG", "EG \uD83C\uDDEA\uD83C\uDDEC"),
    EH("EH", "EH \uD83C\uDDEA\uD83C\uDDED"),
    ER("ER", "ER \uD83C\uDDEA\uD83C\uDDF7"),
    ES("ES", "ES \uD83C\uDDEA\uD83C\uDDF8"),
    ET("ET", "ET \uD83C\uDDEA\uD83C\uDDF9"),
    EU("EU", "EU \uD83C\uDDEA\uD83C\uDDFA"),

    FI("FI", "FI \uD83C\uDDEB\uD83C\uDDEE"),
    FJ("FJ", "FJ \uD83C\uDDEB\uD83C\uDDEF"),
    FK("FK", "FK \uD83C\uDDEB\uD83C\uDDF0"),
    FM("FM", "FM \uD83C\uDDEB\uD83C\uDDF2"),
    FO("FO", "FO \uD83C\uDDEB\uD83C\uDDF4"),
    FR("FR", "FR \uD83C\uDDEB\uD83C\uDDF7"),

    GA("GA", "GA \uD83C\uDDEC\uD83C\uDDE6"),
    GB("GB", "GB \uD83C\uDDEC\uD83C\uDDE7"),
    GD("GD", "GD \uD83C\uDDEC\uD83C\uDDE9"),
    GE("GE", "GE \uD83C\uDDEC\uD83C\uDDEA"),
    GF("GF", "GF \uD83C\uDDEC\uD83C\uDDEB"),
    GG("GG", "GG \uD83C\uDDEC\uD83C\uDDEC"),
    GH("GH", "GH \uD83C\uDDEC\uD83C\uDDED"),
    GI("GI", "GI \uD83C\uDDEC\uD83C\uDDEE"),
    GL("GL", "GL \uD83C\uDDEC\uD83C\uDDF1"),
    GM("GM", "GM \uD83C\uDDEC\uD83C\uDDF2"),
    GN("GN", "GN \uD83C\uDDEC\uD83C\uDDF3"),
    GP("GP", "GP \uD83C\uDDEC\uD83C\uDDF5"),
    GQ("GQ", "GQ \uD83C\uDDEC\uD83C\uDDF6"),
    GR("GR", "GR \uD83C\uDDEC\uD83C\uDDF7"),
    GS("GS", "GS \uD83C\uDDEC\uD83C\uDDF8"),
    GT("GT", "GT \uD83C\uDDEC\uD83C\uDDF9"),
    GU("GU", "GU \uD83C\uDDEC\uD83C\uDDFA"),
    GW("GW", "GW \uD83C\uDDEC\uD83C\uDDFC"),
    GY("GY", "GY \uD83C\uDDEC\uD83C\uDDFE"),

    HM("HM", "HM \uD83C\uDDED\uD83C\uDDF2"),
    HN("HN", "HN \uD83C\uDDED\uD83C\uDDF3"),
    HR("HR", "HR \uD83C\uDDED\uD83C\uDDF7"),
    HT("HT", "HT \uD83C\uDDED\uD83C\uDDF9"),
    HU("HU", "HU \uD83C\uDDED\uD83C\uDDFA"),

    IC("IC", "IC \uD83C\uDDEE\uD83C\uDDE8"),
    ID("ID", "ID \uD83C\uDDEE\uD83C\uDDE9"),
    IE("IE", "IE \uD83C\uDDEE\uD83C\uDDEA"),
    IL("IL", "IL \uD83C\uDDEE\uD83C\uDDF1"),
    IM("IM", "IM \uD83C\uDDEE\uD83C\uDDF2"),
    IN("IN", "IN \uD83C\uDDEE\uD83C\uDDF3"),
    IO("IO", "IO \uD83C\uDDEE\uD83C\uDDF4"),
    IQ("IQ", "IQ \uD83C\uDDEE\uD83C\uDDF6"),
    IR("IR", "IR \uD83C\uDDEE\uD83C\uDDF7"),
    IS("IS", "IS \uD83C\uDDEE\uD83C\uDDF8"),
    IT("IT", "IT \uD83C\uDDEE\uD83C\uDDF9"),

    JE("JE", "JE \uD83C\uDDEF\uD83C\uDDEA"),
    JM("JM", "JM \uD83C\uDDEF\uD83C\uDDF2"),
    JO("JO", "JO \uD83C\uDDEF\uD83C\uDDF4"),
    JP("JP", "JP \uD83C\uDDEF\uD83C\uDDF5"),

    KE("KE", "KE \uD83C\uDDF0\uD83C\uDDEA"),
    KG("KG", "KG \uD83C\uDDF0\uD83C\uDDEC"),
    KH("KH", "KH \uD83C\uDDF0\uD83C\uDDED"),
    KI("KI", "KI \uD83C\uDDF0\uD83C\uDDEE"),
    KM("KM", "KM \uD83C\uDDF0\uD83C\uDDF2"),
    KN("KN", "KN \uD83C\uDDF0\uD83C\uDDF3"),
    KP("KP", "KP \uD83C\uDDF0\uD83C\uDDF5"),
    KR("KR", "KR \uD83C\uDDF0\uD83C\uDDF7"),
    KW("KW", "KW \uD83C\uDDF0\uD83C\uDDFC"),
    KY("KY", "KY \uD83C\uDDF0\uD83C\uDDFE"),
    KZ("KZ", "KZ \uD83C\uDDF0\uD83C\uDDFF"),

    LA("LA", "LA \uD83C\uDDF1\uD83C\uDDE6"),
    LB("LB", "LB \uD83C\uDDF1\uD83C\uDDE7"),
    LC("LC", "LC \uD83C\uDDF1\uD83C\uDDE8"),
    LI("LI", "LI \uD83C\uDDF1\uD83C\uDDEE"),
    LK("LK", "LK \uD83C\uDDF1\uD83C\uDDF0"),
    LR("LR", "LR \uD83C\uDDF1\uD83C\uDDF7"),
    LS("LS", "LS \uD83C\uDDF1\uD83C\uDDF8"),
    LT("LT", "LT \uD83C\uDDF1\uD83C\uDDF9"),
    LU("LU", "LU \uD83C\uDDF1\uD83C\uDDFA"),
    LV("LV", "LV \uD83C\uDDF1\uD83C\uDDFB"),
    LY("LY", "LY \uD83C\uDDF1\uD83C\uDDFE"),

    MA("MA", "MA \uD83C\uDDF2\uD83C\uDDE6"),
    MC("MC", "MC \uD83C\uDDF2\uD83C\uDDE8"),
    MD("MD", "MD \uD83C\uDDF2\uD83C\uDDE9"),
    ME("ME", "ME \uD83C\uDDF2\uD83C\uDDEA"),
    MF("MF", "MF \uD83C\uDDF2\uD83C\uDDEB"),
    MG("MG", "MG \uD83C\uDDF2\uD83C\uDDEC"),
    MH("MH", "MH \uD83C\uDDF2\uD83C\uDDED"),
    MK("MK", "MK \uD83C\uDDF2\uD83C\uDDF0"),
    ML("ML", "ML \uD83C\uDDF2\uD83C\uDDF1"),
    MM("MM", "MM \uD83C\uDDF2\uD83C\uDDF2"),
    NN("NN", "MN \uD83C\uDDF2\uD83C\uDDF3"),
    MP("MP", "MP \uD83C\uDDF2\uD83C\uDDF5"),
    MQ("MQ", "MQ \uD83C\uDDF2\uD83C\uDDF6"),
    MR("MR", "MR \uD83C\uDDF2\uD83C\uDDF7"),
    MS("MS", "MS \uD83C\uDDF2\uD83C\uDDF8"),
    MT("MT", "MT \uD83C\uDDF2\uD83C\uDDF9"),
    MU("MU", "MU \uD83C\uDDF2\uD83C\uDDFA"),
    MV("MV", "MV \uD83C\uDDF2\uD83C\uDDFB"),
    MW("MW", "MW \uD83C\uDDF2\uD83C\uDDFC"),
    MX("MX", "MX \uD83C\uDDF2\uD83C\uDDFD"),
    MY("MY", "MY \uD83C\uDDF2\uD83C\uDDFE"),
    MZ("MZ", "MZ \uD83C\uDDF2\uD83C\uDDFF"),

    NA("NA", "NA \uD83C\uDDF3\uD83C\uDDE6"),
    NC("NC", "NC \uD83C\uDDF3\uD83C\uDDE8"),
    NE("NE", "NE \uD83C\uDDF3\uD83C\uDDEA"),
    NF("NF", "NF \uD83C\uDDF3\uD83C\uDDEB"),
    NG("NG", "NG \uD83C\uDDF3\uD83C\uDDEC"),
    NI("NI", "NI \uD83C\uDDF3\uD83C\uDDEE"),
    NL("NL", "NL \uD83C\uDDF3\uD83C\uDDF1"),
    NO("NO", "NO \uD83C\uDDF3\uD83C\uDDF4"),
    NP("NP", "NP \uD83C\uDDF3\uD83C\uDDF5"),
    NR("NR", "NR \uD83C\uDDF3\uD83C\uDDF7"),
    NU("NU", "NU \uD83C\uDDF3\uD83C\uDDFA"),
    NZ("NZ", "NZ \uD83C\uDDF3\uD83C\uDDFF"),

    OM("OM", "OM \uD83C\uDDF4\uD83C\uDDF2"),

    PA("PA", "PA \uD83C\uDDF5\uD83C\uDDE6"),
    PE("PE", "PE \uD83C\uDDF5\uD83C\uDDEA"),
    PF("PF", "PF \uD83C\uDDF5\uD83C\uDDEB"),
    PG("PG", "PG \uD83C\uDDF5\uD83C\uDDEC"),
    PH("PH", "PH \uD83C\uDDF5\uD83C\uDDED"),
    PK("PK", "PK \uD83C\uDDF5\uD83C\uDDF0"),
    PL("PL", "PL \uD83C\uDDF5\uD83C\uDDF1"),
    PM("PM", "PM \uD83C\uDDF5\uD83C\uDDF2"),
    PN("PN", "PN \uD83C\uDDF5\uD83C\uDDF3"),
    PR("PR", "PR \uD83C\uDDF5\uD83C\uDDF7"),
    PS("PS", "PS \uD83C\uDDF5\uD83C\uDDF8"),
    PT("PT", "PT \uD83C\uDDF5\uD83C\uDDF9"),
    PW("PW", "PW \uD83C\uDDF5\uD83C\uDDFC"),
    PY("PY", "PY \uD83C\uDDF5\uD83C\uDDFE"),

    QA("QA", "QA \uD83C\uDDF6\uD83C\uDDE6"),

    RE("RE", "RE \uD83C\uDDF7\uD83C\uDDEA"),
    RO("RO", "RO \uD83C\uDDF7\uD83C\uDDF4"),
    RS("RS", "RS \uD83C\uDDF7\uD83C\uDDF8"),
    RU("RU", "RU \uD83C\uDDF7\uD83C\uDDFA"),
    RW("RW", "RW \uD83C\uDDF7\uD83C\uDDFC"),

    SA("SA", "SA \uD83C\uDDF8\uD83C\uDDE6"),
    SB("SB", "SB \uD83C\uDDF8\uD83C\uDDE7"),
    SC("SC", "SC \uD83C\uDDF8\uD83C\uDDE8"),
    SD("SD", "SD \uD83C\uDDF8\uD83C\uDDE9"),
    SE("SE", "SE \uD83C\uDDF8\uD83C\uDDEA"),
    SG("SG", "SG \uD83C\uDDF8\uD83C\uDDEC"),
    SH("SH", "SH \uD83C\uDDF8\uD83C\uDDED"),
    SI("SI", "SI \uD83C\uDDF8\uD83C\uDDEE"),
    SJ("SJ", "SJ \uD83C\uDDF8\uD83C\uDDEF"),
    SK("SK", "SK \uD83C\uDDF8\uD83C\uDDF0"),
    SL("SL", "SL \uD83C\uDDF8\uD83C\uDDF1"),
    SM("SM", "SM \uD83C\uDDF8\uD83C\uDDF2"),
    SN("SN", "SN \uD83C\uDDF8\uD83C\uDDF3"),
    SO("SO", "SO \uD83C\uDDF8\uD83C\uDDF4"),
    SR("SR", "SR \uD83C\uDDF8\uD83C\uDDF7"),
    SS("SS", "SS \uD83C\uDDF8\uD83C\uDDF8"),
    ST("ST", "ST \uD83C\uDDF8\uD83C\uDDF9"),
    SV("SV", "SV \uD83C\uDDF8\uD83C\uDDFB"),
    SX("SX", "SX \uD83C\uDDF8\uD83C\uDDFD"),
    SY("SY", "SY \uD83C\uDDF8\uD83C\uDDFE"),
    SZ("SZ", "SZ \uD83C\uDDF8\uD83C\uDDFF"),

    TA("TA", "TA \uD83C\uDDF9\uD83C\uDDE6"),
    TC("TC", "TC \uD83C\uDDF9\uD83C\uDDE8"),
    TD("TD", "TD \uD83C\uDDF9\uD83C\uDDE9"),
    TF("TF", "TF \uD83C\uDDF9\uD83C\uDDEB"),
    TG("TG", "TG \uD83C\uDDF9\uD83C\uDDEC"),
    TH("TH", "TH \uD83C\uDDF9\uD83C\uDDED"),
    TJ("TJ", "TJ \uD83C\uDDF9\uD83C\uDDEF"),
    TK("TK", "TK \uD83C\uDDF9\uD83C\uDDF0"),
    TL("TL", "TL \uD83C\uDDF9\uD83C\uDDF1"),
    TM("TM", "TM \uD83C\uDDF9\uD83C\uDDF2"),
    TN("TN", "TN \uD83C\uDDF9\uD83C\uDDF3"),
    TO("TO", "TO \uD83C\uDDF9\uD83C\uDDF4"),
    TR("TR", "TR \uD83C\uDDF9\uD83C\uDDF7"),
    TT("TT", "TT \uD83C\uDDF9\uD83C\uDDF9"),
    TV("TV", "TV \uD83C\uDDF9\uD83C\uDDFB"),
    TZ("TZ", "TZ \uD83C\uDDF9\uD83C\uDDFF"),

    UA("UA", "UA \uD83C\uDDFA\uD83C\uDDE6"),
    UG("UG", "UG \uD83C\uDDFA\uD83C\uDDEC"),
    UM("UM", "UM \uD83C\uDDFA\uD83C\uDDF2"),
    /**
     * Worked check for US: U is index 20, so 0xDDE6 + 0x14 = 0xDDFA; S is index 18, giving 0xDDF8,
     * matching the literal.
     */
    US("US", "US \uD83C\uDDFA\uD83C\uDDF8"),
    UY("UY", "UY \uD83C\uDDFA\uD83C\uDDFE"),
    UZ("UZ", "UZ \uD83C\uDDFA\uD83C\uDDFF"),

    VA("VA", "VA \uD83C\uDDFB\uD83C\uDDE6"),
    VC("VC", "VC \uD83C\uDDFB\uD83C\uDDE8"),
    VE("VE", "VE \uD83C\uDDFB\uD83C\uDDEA"),
    VG("VG", "VG \uD83C\uDDFB\uD83C\uDDEC"),
    VI("VI", "VI \uD83C\uDDFB\uD83C\uDDEE"),
    VN("VN", "VN \uD83C\uDDFB\uD83C\uDDF3"),
    VU("VU", "VU \uD83C\uDDFB\uD83C\uDDFA"),

    WF("WF", "WF \uD83C\uDDFC\uD83C\uDDEB"),
    WS("WS", "WS \uD83C\uDDFC\uD83C\uDDF8"),

    XK("XK", "XK \uD83C\uDDFD\uD83C\uDDF0"),

    YE("YE", "YE \uD83C\uDDFE\uD83C\uDDEA"),
    YT("YT", "YT \uD83C\uDDFE\uD83C\uDDF9"),

    ZA("ZA", "ZA \uD83C\uDDFF\uD83C\uDDE6"),
    ZM("ZM", "ZM \uD83C\uDDFF\uD83C\uDDF2"),
    /**
     * Last constant, ended by the semicolon that separates the constant list from the fields. Z
     * (index 25) reaches the top low half 0xDDFF, and W gives 0xDDFC. Inserting a constant
     * anywhere shifts the ordinal() of every constant after it.
     */
    ZW("ZW", "ZW \uD83C\uDDFF\uD83C\uDDFC");

    /**
     * Two-letter code for this constant. In entries such as AC it starts equal to the constant
     * name, but Enum.valueOf and name() never read it, so setKey changes what getKey returns
     * without affecting lookup by name.
     */
    private String key;
    /**
     * Display text shown beside the code. It can become null only through setValue, since each
     * constructor argument in the list is a string literal.
     */
    private String value;

    /**
     * Enum constructors are implicitly private and run once per constant during class
     * initialization; both arguments are stored as given, without validation.
     */
    CountryName(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Returns the key exactly as stored, including null after setKey(null); unlike getValue it has
     * no empty-string fallback.
     */
    public String getKey() {
        return key;
    }

    /**
     * Replaces the key on the shared constant, so every caller holding this constant sees the new
     * key from then on. The field is not volatile, so another thread may keep seeing the old key
     * unless it synchronizes on its own.
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Maps a null value to the empty string so callers can concatenate or display it without a
     * null check; for example, after setValue(null) this returns "" with length() 0.
     */
    public String getValue() {
        return value == null ? "" : value;
    }

    /**
     * Stores the argument unchanged, null included. The null case is absorbed later by getValue,
     * and, as with setKey, the change lives on the shared constant.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
