package com.quanerio.iclip.util;

public class ResultCodes {

    public static String getCategoryCode(int category_sn, int level) {
        switch (category_sn) {

            case 0:
                return "12";

            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 19:
                // Before the half hour the previous code still applies
                if (level < 30) {
                    return category_sn == 1 ? "12" :
                            category_sn == 3 ? "1" :
                                    category_sn == 5 ? "2" :
                                            category_sn == 7 ? "3" :
                                                    category_sn == 9 ? "4" :
                                                            category_sn == 11 ? "5" :
                                                                    category_sn == 13 ? "6" :
                                                                            category_sn == 15 ? "7" :
                                                                                    category_sn == 17 ? "8" :
                                                                                            category_sn == 19 ? "9" : "";
                }

                return category_sn == 1 ? "1" :
                        category_sn == 3 ? "2" :
                                category_sn == 5 ? "3" :
                                        category_sn == 7 ? "4" :
                                                category_sn == 9 ? "5" :
                                                        category_sn == 11 ? "6" :
                                                                category_sn == 13 ? "7" :
                                                                        category_sn == 15 ? "8" :
                                                                                category_sn == 17 ? "9" :
                                                                                        category_sn == 19 ? "10" : "";

            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
            case 20:
            case 21:
                if (category_sn == 21 && level >= 30) {
                    return "11";
                }

                return category_sn == 2 ? "1" :
                        category_sn == 4 ? "2" :
                                category_sn == 6 ? "3" :
                                        category_sn == 8 ? "4" :
                                                category_sn == 10 ? "5" :
                                                        category_sn == 12 ? "6" :
                                                                category_sn == 14 ? "7" :
                                                                        category_sn == 16 ? "8" :
                                                                                category_sn == 18 ? "9" : "10";

            case 22:
                return "11";

            case 23:
                return  level >= 30 ? "12" : "11";

            default:
                return "";
        }
    }
}
