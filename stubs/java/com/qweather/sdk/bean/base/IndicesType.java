// Stand-in for the QWeather SDK: life index types, each with the service's type code.
package com.qweather.sdk.bean.base;

public enum IndicesType {
    SPT("1"), CW("2"), DRSG("3"), FIS("4"), UV("5"), TRAV("6"), AG("7"), COMF("8"), FLU("9"), AP("10"), AC("11"), GL("12");

    private final String code;

    IndicesType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
