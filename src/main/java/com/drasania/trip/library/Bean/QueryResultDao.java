/*
 * Prices and optionally filters a list of SpareTicketBean rows. GetQueryresult reads two flag
 * strings and picks one method; each method walks the input and chooses a seat field by which
 * letters the train code contains (G, C, D, Z, T). It stores a price equal to that field parsed as
 * a float and divided by ten, or 99999 in some cases where no usable value exists. GetQuery prices
 * every row in place and returns the input list. The other methods append matching beans to a
 * static list held by the class and return that list, so their results are shared between calls
 * and depend on the list being cleared first.
 */
package com.drasania.trip.library.Bean;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static state and static methods, so callers use it without creating an instance;
 * every caller in the process shares the same result lists.
 */
public class QueryResultDao {

    /**
     * Each filter method appends to exactly one of these lists and returns the list itself, not a
     * copy. A caller keeping the returned list therefore sees it emptied or refilled by later
     * calls. Nothing in this class clears mWifilist, so successive Getwifi calls keep adding to
     * the same list.
     */
    static List<SpareTicketBean> mWifilist = new ArrayList<>();
    static List<SpareTicketBean> mChengJilist = new ArrayList<>();
    static List<SpareTicketBean> mRuanWo = new ArrayList<>();
    static List<SpareTicketBean> mWifiChengJi = new ArrayList<>();
    static List<SpareTicketBean> mChengJiRuan = new ArrayList<>();
    static List<SpareTicketBean> mWifiRuan = new ArrayList<>();
    static List<SpareTicketBean> mWifiChengJiRuan = new ArrayList<>();

    /**
     * Routes on the two flags, each compared to "1" with equals, so a null flag throws
     * NullPointerException. Both flags "1" gives GetWifiChengJiRuanWo, only chengJi gives
     * GetWifiChengJi, only ruanWo gives GetWifiRuanWo, and neither gives GetQuery. The flagged
     * cases therefore also require getFuxinghao() to equal "是".
     */
    public static List<SpareTicketBean> GetQueryresult(List<SpareTicketBean> spareTicketlist, String chengJi, String ruanWo) {

        // The first matching branch wins, so the order of these tests decides which method runs
        // for each flag combination.
        if (chengJi.equals("1") && ruanWo.equals("1")) {
            // The target list is cleared before the fill because the method only appends. Without
            // the clear, rows from the previous query would be returned along with the new ones.
            mWifiChengJiRuan.clear();
            return GetWifiChengJiRuanWo(spareTicketlist);
        } else if (chengJi.equals("1") && ruanWo.equals("1")) {
            mChengJiRuan.clear();
            return GetChengJiRuanWo(spareTicketlist);
        } else if (chengJi.equals("1")) {
            mWifiChengJi.clear();
            return GetWifiChengJi(spareTicketlist);
        } else if (ruanWo.equals("1")) {
            mWifiRuan.clear();
            return GetWifiRuanWo(spareTicketlist);
        } else if (chengJi.equals("1")) {
            mChengJilist.clear();
            return GetChengJi(spareTicketlist);
        } else if (ruanWo.equals("1")) {
            mRuanWo.clear();
            return GetRuanWo(spareTicketlist);
        } else {
            // With no flags set, nothing is filtered out: every input row is priced and the
            // caller's own list comes back.
            return GetQuery(spareTicketlist);
        }
    }

    /**
     * Prices every row in place by train-code category and returns the same list object, so the
     * caller's beans are changed. The tests use contains, not startsWith, and run in the order
     * G/C/D, Z, T, "列车", other. A code containing both G and Z is therefore priced as G. Rows in
     * the Z and T branches whose fields are all unusable keep whatever price they already had.
     */
    public static List<SpareTicketBean> GetQuery(List<SpareTicketBean> spareTicketlist) {
        for (int i = 0; i < spareTicketlist.size(); i++) {
            // G, C and D codes share one rule: the second-class field is used if it is non-null,
            // non-empty and free of "--". For example, "5535" gives 553.5. Otherwise the price
            // becomes 99999.
            if (spareTicketlist.get(i).getStationTrainCode().contains("G") || spareTicketlist.get(i).getStationTrainCode().contains("C") || spareTicketlist.get(i).getStationTrainCode().contains("D")) {
                Log.e("TAG", "GetQuery: " + spareTicketlist.get(i).getStationTrainCode() + i);
                if (spareTicketlist.get(i).getSecondClassSeat() != null && !spareTicketlist.get(i).getSecondClassSeat().equals("") && !spareTicketlist.get(i).getSecondClassSeat().contains("--")) {
                    Log.e("TAG", "GetChengJi: " + spareTicketlist.get(i).getSecondClassSeat() + "G");
                    // Float.parseFloat throws NumberFormatException for any remaining non-numeric
                    // text, and that aborts the whole loop.
                    float price = Float.parseFloat(spareTicketlist.get(i).getSecondClassSeat()) / 10;
                    spareTicketlist.get(i).setPrice(price);
                } else {
                    spareTicketlist.get(i).setPrice(99999);
                }

            } else if (spareTicketlist.get(i).getStationTrainCode().contains("Z")) {
                Log.e("TAG", "GetQuery: " + spareTicketlist.get(i).getStationTrainCode() + i);
                // When hard berth is "--", "00000" or empty, the no-seat field is used instead, if
                // it is usable. If it is not, the price is left unchanged.
                if (spareTicketlist.get(i).getHardBerth().equals("--") || spareTicketlist.get(i).getHardBerth().equals("00000") || spareTicketlist.get(i).getHardBerth().equals("")) {
                    if (spareTicketlist.get(i).getNoSeat() != null && !spareTicketlist.get(i).getNoSeat().equals("") && !spareTicketlist.get(i).getNoSeat().contains("-") && !spareTicketlist.get(i).getNoSeat().contains("00000")) {
                        float price = Float.parseFloat(spareTicketlist.get(i).getNoSeat()) / 10;
                        spareTicketlist.get(i).setPrice(price);
                    }
                } else {
                    // Hard berth may hold several comma-separated values, and only the first is
                    // priced. For example, "1725,1800" gives 172.5. A first part containing "-"
                    // leaves the price unchanged.
                    String[] HardBerth = spareTicketlist.get(i).getHardBerth().split(",");
                    if (!HardBerth[0].contains("-")) {
                        float mHardBerth = Float.parseFloat(HardBerth[0]) / 10;
                        spareTicketlist.get(i).setPrice(mHardBerth);
                    }
                }
            } else if (spareTicketlist.get(i).getStationTrainCode().contains("T")) {
                Log.e("TAG", "GetQuery: " + spareTicketlist.get(i).getStationTrainCode() + i);
                // An empty soft-seat string passes this inner test and reaches parseFloat, which
                // throws NumberFormatException.
                if (spareTicketlist.get(i).getNoSeat() == null || spareTicketlist.get(i).getNoSeat().equals("") || spareTicketlist.get(i).getNoSeat().contains("-")) {
                    if (spareTicketlist.get(i).getSoftSeat()!=null&&!spareTicketlist.get(i).getSoftSeat().contains("-")) {
                        float price = Float.parseFloat(spareTicketlist.get(i).getSoftSeat()) / 10;
                        spareTicketlist.get(i).setPrice(price);
                    }
                } else {
                    if (!spareTicketlist.get(i).getNoSeat().contains("-")) {
                        float price = Float.parseFloat(spareTicketlist.get(i).getNoSeat()) / 10;
                        spareTicketlist.get(i).setPrice(price);
                    }
                }

            } else if (spareTicketlist.get(i).getStationTrainCode().contains("列车")) {
                Log.e("TAG", "GetQuery: " + spareTicketlist.get(i).getStationTrainCode() + i);
                spareTicketlist.get(i).setPrice(99999);
            } else {
                Log.e("TAG", "GetQuery: " + spareTicketlist.get(i).getStationTrainCode() + i);
                // Any other code is priced from the no-seat field, with null, empty, "--" and
                // "00000" all mapped to 99999. Something like "-5" would still reach parseFloat.
                if (spareTicketlist.get(i).getNoSeat() == null || spareTicketlist.get(i).getNoSeat().equals("") || spareTicketlist.get(i).getNoSeat().equals("--") || spareTicketlist.get(i).getNoSeat().equals("00000")) {
                    spareTicketlist.get(i).setPrice(99999);
                } else {
                    float price = Float.parseFloat(spareTicketlist.get(i).getNoSeat()) / 10;
                    spareTicketlist.get(i).setPrice(price);
                }
            }
        }

        // Returns the argument itself, so no new list is allocated and none of the static lists is
        // involved.
        return spareTicketlist;
    }


    /**
     * Keeps only rows whose getFuxinghao() equals "是" and that have a usable second-class value,
     * pricing them from it. A matching row whose button text contains "列车" gets 99999 but is not
     * added. Train-code letters are not consulted here.
     */
    public static List<SpareTicketBean> Getwifi(List<SpareTicketBean> spareTicketListBeans) {

        for (int i = 0; i < spareTicketListBeans.size(); i++) {
            Log.e("TAG", "Getwifi: " + spareTicketListBeans.get(i).toString());
            // getFuxinghao() and getButtonTextInfo() are dereferenced directly, so a null in
            // either throws NullPointerException.
            if (spareTicketListBeans.get(i).getFuxinghao().equals("是")) {
                if (spareTicketListBeans.get(i).getButtonTextInfo().contains("列车")) {
                    spareTicketListBeans.get(i).setPrice(99999);
                } else if (spareTicketListBeans.get(i).getSecondClassSeat() != null && !spareTicketListBeans.get(i).getSecondClassSeat().equals("") && !spareTicketListBeans.get(i).getSecondClassSeat().contains("--")) {
                    Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getSecondClassSeat() + "G");
                    float price = Float.parseFloat(spareTicketListBeans.get(i).getSecondClassSeat()) / 10;
                    spareTicketListBeans.get(i).setPrice(price);
                    mWifilist.add(spareTicketListBeans.get(i));
                }
            }
        }
        // Returns the shared static list, which still holds rows from earlier calls.
        return mWifilist;
    }

    /**
     * Collects G, C and D rows into mChengJilist, each letter using its own field. G uses the
     * second-class field and C uses the no-seat field, and rows with unusable values are left out.
     * D rows are always added once they pass the "列车" test, even when priced 99999. Rows with
     * other codes are not touched.
     */
    public static List<SpareTicketBean> GetChengJi(List<SpareTicketBean> spareTicketListBeans) {
        for (int i = 0; i < spareTicketListBeans.size(); i++) {
            // G is tested before C and D, so a code containing several of these letters follows
            // the G rule.
            if (spareTicketListBeans.get(i).getStationTrainCode().contains("G")) {
                // G tests the button text for "列车", while C and D test the train code itself.
                if (spareTicketListBeans.get(i).getButtonTextInfo().contains("列车")) {
                    spareTicketListBeans.get(i).setPrice(99999);
                } else if (!spareTicketListBeans.get(i).getSecondClassSeat().equals("") && spareTicketListBeans.get(i).getSecondClassSeat() != null && !spareTicketListBeans.get(i).getSecondClassSeat().contains("--")) {
                    Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getSecondClassSeat() + "G");
                    float price = Float.parseFloat(spareTicketListBeans.get(i).getSecondClassSeat()) / 10;
                    spareTicketListBeans.get(i).setPrice(price);
                    mChengJilist.add(spareTicketListBeans.get(i));
                }
            } else if (spareTicketListBeans.get(i).getStationTrainCode().contains("C")) {
                if (spareTicketListBeans.get(i).getStationTrainCode().contains("列车")) {
                    spareTicketListBeans.get(i).setPrice(99999);
                } else if (spareTicketListBeans.get(i).getNoSeat() != null && !spareTicketListBeans.get(i).getNoSeat().equals("") && !spareTicketListBeans.get(i).getNoSeat().contains("-") && !spareTicketListBeans.get(i).getNoSeat().equals("00000")) {
                    Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getNoSeat() + "C");
                    float price = Float.parseFloat(spareTicketListBeans.get(i).getNoSeat()) / 10;
                    spareTicketListBeans.get(i).setPrice(price);
                    mChengJilist.add(spareTicketListBeans.get(i));
                }
            } else if (spareTicketListBeans.get(i).getStationTrainCode().contains("D")) {
                if (spareTicketListBeans.get(i).getStationTrainCode().contains("列车")) {
                    spareTicketListBeans.get(i).setPrice(99999);
                } else if (spareTicketListBeans.get(i).getSecondClassSeat().equals("") && spareTicketListBeans.get(i).getSecondClassSeat() == null && spareTicketListBeans.get(i).getSecondClassSeat().equals("--") || spareTicketListBeans.get(i).getNoSeat() == null && spareTicketListBeans.get(i).getNoSeat().equals("") && spareTicketListBeans.get(i).getNoSeat().equals("--")) {
                    if (!spareTicketListBeans.get(i).getSecondClassSeat().equals("") && spareTicketListBeans.get(i).getSecondClassSeat() != null && !spareTicketListBeans.get(i).getSecondClassSeat().contains("-") && spareTicketListBeans.get(i).getNoSeat() == null && spareTicketListBeans.get(i).getNoSeat().equals("") && spareTicketListBeans.get(i).getNoSeat().contains("-") && spareTicketListBeans.get(i).getNoSeat().equals("00000")) {
                        if (!spareTicketListBeans.get(i).getSecondClassSeat().equals("") || spareTicketListBeans.get(i).getSecondClassSeat() != null || !spareTicketListBeans.get(i).getSecondClassSeat().contains("-") || spareTicketListBeans.get(i).getNoSeat() == null || !spareTicketListBeans.get(i).getNoSeat().equals("") || spareTicketListBeans.get(i).getNoSeat().contains("-") || spareTicketListBeans.get(i).getNoSeat().equals("00000")) {
                            Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getSecondClassSeat() + "D1");
                            float price = Float.parseFloat(spareTicketListBeans.get(i).getSecondClassSeat()) / 10;
                            spareTicketListBeans.get(i).setPrice(price);
                            mChengJilist.add(spareTicketListBeans.get(i));
                        }
                    } else if (spareTicketListBeans.get(i).getNoSeat().equals("--")) {
                        spareTicketListBeans.get(i).setPrice(99999);
                        mChengJilist.add(spareTicketListBeans.get(i));
                    } else {
                        Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getNoSeat() + "D1");
                        float price = Float.parseFloat(spareTicketListBeans.get(i).getNoSeat()) / 10;
                        spareTicketListBeans.get(i).setPrice(price);
                        mChengJilist.add(spareTicketListBeans.get(i));
                    }
                } else {
                    Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getNoSeat() + "D");
                    // A no-seat value of "--" yields 99999 and the row is still kept. Any other
                    // value is parsed, so null throws NullPointerException and non-numeric text
                    // throws NumberFormatException.
                    if (spareTicketListBeans.get(i).getNoSeat().equals("--")) {
                        spareTicketListBeans.get(i).setPrice(99999);
                        mChengJilist.add(spareTicketListBeans.get(i));
                    } else {
                        float price = Float.parseFloat(spareTicketListBeans.get(i).getNoSeat()) / 10;
                        spareTicketListBeans.get(i).setPrice(price);
                        mChengJilist.add(spareTicketListBeans.get(i));
                    }
                }

            }
        }
        // Returns the shared mChengJilist, not a fresh list.
        return mChengJilist;
    }

    /**
     * Keeps rows whose getRwNum() is non-null and non-empty, whatever the train code. The price
     * comes from no-seat unless no-seat is exactly "--", in which case the first comma part of
     * soft berth is used. For example, soft berth "3810,3900" gives 381.0.
     */
    public static List<SpareTicketBean> GetRuanWo(List<SpareTicketBean> spareTicketListBeans) {
        for (int i = 0; i < spareTicketListBeans.size(); i++) {
            // An rwNum of "--" passes this test, unlike the check in GetWifiChengJiRuanWo.
            if (spareTicketListBeans.get(i).getRwNum() != null && !spareTicketListBeans.get(i).getRwNum().equals("")) {
                Log.e("TAG", "GetRuanWo: " + spareTicketListBeans.get(i).toString());
                String split = spareTicketListBeans.get(i).getNoSeat();
                // getNoSeat() is dereferenced without a null test, and values such as "" or
                // "00000" go to parseFloat. "" throws NumberFormatException, while "00000" gives a
                // price of 0.
                if (split.equals("--")) {
                    String[] split1 = spareTicketListBeans.get(i).getSoftBerth().split(",");
                    spareTicketListBeans.get(i).setPrice(Float.parseFloat(split1[0]) / 10);
                    mRuanWo.add(spareTicketListBeans.get(i));
                } else {
                    // Every row reaching either branch is added, so rwNum presence alone decides
                    // membership.
                    float mNoSeat = Float.parseFloat(split) / 10;
                    spareTicketListBeans.get(i).setPrice(mNoSeat);
                    mRuanWo.add(spareTicketListBeans.get(i));
                }

            }
        }
        return mRuanWo;
    }

    /**
     * Restricts to G, C or D codes whose getFuxinghao() equals "是", then applies per-letter rules
     * into mWifiChengJi. The G rule uses second class, the C rule uses a usable no-seat, and the D
     * rule uses second class with a fallback.
     */
    public static List<SpareTicketBean> GetWifiChengJi(List<SpareTicketBean> spareTicketListBeans) {
        for (int i = 0; i < spareTicketListBeans.size(); i++) {
            // The outer G/C/D test keeps rows of other categories out before getFuxinghao() is
            // read.
            if (spareTicketListBeans.get(i).getStationTrainCode().contains("G") || spareTicketListBeans.get(i).getStationTrainCode().contains("C") || spareTicketListBeans.get(i).getStationTrainCode().contains("D")) {
                if (spareTicketListBeans.get(i).getFuxinghao().equals("是")) {
                    Log.e("TAG", "GetWifiChengJi: " + spareTicketListBeans.get(i).toString());
                    if (spareTicketListBeans.get(i).getStationTrainCode().contains("G")) {
                        if (spareTicketListBeans.get(i).getButtonTextInfo().contains("列车")) {
                            spareTicketListBeans.get(i).setPrice(99999);
                        } else if (spareTicketListBeans.get(i).getSecondClassSeat() != null && !spareTicketListBeans.get(i).getSecondClassSeat().equals("") && !spareTicketListBeans.get(i).getSecondClassSeat().contains("--")) {
                            Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getSecondClassSeat() + "G");
                            float price = Float.parseFloat(spareTicketListBeans.get(i).getSecondClassSeat()) / 10;
                            spareTicketListBeans.get(i).setPrice(price);
                            mWifiChengJi.add(spareTicketListBeans.get(i));
                        }
                    } else if (spareTicketListBeans.get(i).getStationTrainCode().contains("C")) {
                        if (spareTicketListBeans.get(i).getStationTrainCode().contains("列车")) {
                            spareTicketListBeans.get(i).setPrice(99999);
                        } else if (spareTicketListBeans.get(i).getNoSeat() != null && !spareTicketListBeans.get(i).getNoSeat().equals("") && !spareTicketListBeans.get(i).getNoSeat().contains("-") && !spareTicketListBeans.get(i).getNoSeat().equals("00000")) {
                            Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getNoSeat() + "C");
                            float price = Float.parseFloat(spareTicketListBeans.get(i).getNoSeat()) / 10;
                            spareTicketListBeans.get(i).setPrice(price);
                            mWifiChengJi.add(spareTicketListBeans.get(i));
                        }
                    } else if (spareTicketListBeans.get(i).getStationTrainCode().contains("D")) {
                        if (spareTicketListBeans.get(i).getStationTrainCode().contains("列车")) {
                            spareTicketListBeans.get(i).setPrice(99999);
                        } else if (spareTicketListBeans.get(i).getSecondClassSeat() != null && !spareTicketListBeans.get(i).getSecondClassSeat().equals("") && !spareTicketListBeans.get(i).getSecondClassSeat().contains("--")) {
                            Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getSecondClassSeat() + "G");
                            float price = Float.parseFloat(spareTicketListBeans.get(i).getSecondClassSeat()) / 10;
                            spareTicketListBeans.get(i).setPrice(price);
                            mWifiChengJi.add(spareTicketListBeans.get(i));
                        } else {
                            spareTicketListBeans.get(i).setPrice(99999);
                            mWifiChengJi.add(spareTicketListBeans.get(i));
                        }
                    }

                }
            }
        }
        return mWifiChengJi;
    }

    /**
     * Same per-letter rules as GetWifiChengJi, but the gate is a usable soft-berth field
     * (non-null, non-empty, not "--") instead of getFuxinghao(). Results go into mChengJiRuan.
     */
    public static List<SpareTicketBean> GetChengJiRuanWo(List<SpareTicketBean> spareTicketListBeans) {
        for (int i = 0; i < spareTicketListBeans.size(); i++) {
            if (spareTicketListBeans.get(i).getStationTrainCode().contains("G") || spareTicketListBeans.get(i).getStationTrainCode().contains("C") || spareTicketListBeans.get(i).getStationTrainCode().contains("D")) {
                // Soft berth only gates membership here and is never parsed. The price still comes
                // from the second-class or no-seat field.
                if (spareTicketListBeans.get(i).getSoftBerth() != null && !spareTicketListBeans.get(i).getSoftBerth().equals("") && !spareTicketListBeans.get(i).getSoftBerth().equals("--")) {
                    if (spareTicketListBeans.get(i).getStationTrainCode().contains("G")) {
                        if (spareTicketListBeans.get(i).getButtonTextInfo().contains("列车")) {
                            spareTicketListBeans.get(i).setPrice(99999);
                        } else if (!spareTicketListBeans.get(i).getSecondClassSeat().equals("") && spareTicketListBeans.get(i).getSecondClassSeat() != null && !spareTicketListBeans.get(i).getSecondClassSeat().contains("--")) {
                            Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getSecondClassSeat() + "G");
                            float price = Float.parseFloat(spareTicketListBeans.get(i).getSecondClassSeat()) / 10;
                            spareTicketListBeans.get(i).setPrice(price);
                            mChengJiRuan.add(spareTicketListBeans.get(i));
                        }
                    } else if (spareTicketListBeans.get(i).getStationTrainCode().contains("C")) {
                        if (spareTicketListBeans.get(i).getStationTrainCode().contains("列车")) {
                            spareTicketListBeans.get(i).setPrice(99999);
                        } else if (spareTicketListBeans.get(i).getNoSeat() != null && !spareTicketListBeans.get(i).getNoSeat().equals("") && !spareTicketListBeans.get(i).getNoSeat().contains("-") && !spareTicketListBeans.get(i).getNoSeat().equals("00000")) {
                            Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getNoSeat() + "C");
                            float price = Float.parseFloat(spareTicketListBeans.get(i).getNoSeat()) / 10;
                            spareTicketListBeans.get(i).setPrice(price);
                            mChengJiRuan.add(spareTicketListBeans.get(i));
                        }
                    } else if (spareTicketListBeans.get(i).getStationTrainCode().contains("D")) {
                        if (spareTicketListBeans.get(i).getStationTrainCode().contains("列车")) {
                            spareTicketListBeans.get(i).setPrice(99999);
                        } else if (!spareTicketListBeans.get(i).getSecondClassSeat().equals("") && spareTicketListBeans.get(i).getSecondClassSeat() != null && !spareTicketListBeans.get(i).getSecondClassSeat().contains("--")) {
                            Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getSecondClassSeat() + "G");
                            float price = Float.parseFloat(spareTicketListBeans.get(i).getSecondClassSeat()) / 10;
                            spareTicketListBeans.get(i).setPrice(price);
                            mChengJiRuan.add(spareTicketListBeans.get(i));
                        } else {
                            spareTicketListBeans.get(i).setPrice(99999);
                            mChengJiRuan.add(spareTicketListBeans.get(i));
                        }
                    }
                }
            }
        }
        return mChengJiRuan;
    }

    /**
     * Keeps rows whose getFuxinghao() equals "是" and whose soft berth is non-null, non-empty and
     * not "--", for any train code.
     */
    public static List<SpareTicketBean> GetWifiRuanWo(List<SpareTicketBean> spareTicketListBeans) {
        for (int i = 0; i < spareTicketListBeans.size(); i++) {
            // getFuxinghao() is tested first and dereferenced directly, so a null value throws
            // before the soft-berth checks run.
            if (spareTicketListBeans.get(i).getFuxinghao().equals("是") && spareTicketListBeans.get(i).getSoftBerth() != null && !spareTicketListBeans.get(i).getSoftBerth().equals("") && !spareTicketListBeans.get(i).getSoftBerth().equals("--")) {
                Log.e("TAG", "GetWifiRuanWo: " + spareTicketListBeans.get(i).toString());
                // Only the first comma-separated part is priced. For example, "4420,4600" gives
                // 442.0. A first part like "-" still reaches parseFloat and throws
                // NumberFormatException.
                String[] split = spareTicketListBeans.get(i).getSoftBerth().split(",");
                float mSoftBerth = Float.parseFloat(split[0]) / 10;
                spareTicketListBeans.get(i).setPrice(mSoftBerth);
                mWifiRuan.add(spareTicketListBeans.get(i));
            }
        }
        return mWifiRuan;
    }

    /**
     * Requires all three: a G, C or D code, getFuxinghao() equal to "是", and an rwNum that is
     * non-null, non-empty and not "--". It then prices by letter into mWifiChengJiRuan.
     */
    public static List<SpareTicketBean> GetWifiChengJiRuanWo(List<SpareTicketBean> spareTicketListBeans) {
        for (int i = 0; i < spareTicketListBeans.size(); i++) {
            if (spareTicketListBeans.get(i).getStationTrainCode().contains("G") || spareTicketListBeans.get(i).getStationTrainCode().contains("C") || spareTicketListBeans.get(i).getStationTrainCode().contains("D")) {
                if (spareTicketListBeans.get(i).getFuxinghao().equals("是")) {
                    // Membership here hinges on rwNum, whereas GetChengJiRuanWo gates on soft
                    // berth. The two methods can therefore keep different rows for the same input.
                    if (spareTicketListBeans.get(i).getRwNum() != null && !spareTicketListBeans.get(i).getRwNum().equals("") && !spareTicketListBeans.get(i).getRwNum().equals("--")) {

                        if (spareTicketListBeans.get(i).getStationTrainCode().contains("G")) {
                            if (spareTicketListBeans.get(i).getButtonTextInfo().contains("列车")) {
                                spareTicketListBeans.get(i).setPrice(99999);
                            } else if (spareTicketListBeans.get(i).getSecondClassSeat() != null && !spareTicketListBeans.get(i).getSecondClassSeat().equals("") && !spareTicketListBeans.get(i).getSecondClassSeat().contains("--")) {
                                Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getSecondClassSeat() + "G");
                                float price = Float.parseFloat(spareTicketListBeans.get(i).getSecondClassSeat()) / 10;
                                spareTicketListBeans.get(i).setPrice(price);
                                mWifiChengJiRuan.add(spareTicketListBeans.get(i));
                            }
                        } else if (spareTicketListBeans.get(i).getStationTrainCode().contains("C")) {
                            if (spareTicketListBeans.get(i).getStationTrainCode().contains("列车")) {
                                spareTicketListBeans.get(i).setPrice(99999);
                            } else if (spareTicketListBeans.get(i).getNoSeat() != null && !spareTicketListBeans.get(i).getNoSeat().equals("") && !spareTicketListBeans.get(i).getNoSeat().contains("-") && !spareTicketListBeans.get(i).getNoSeat().equals("00000")) {
                                Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getNoSeat() + "C");
                                float price = Float.parseFloat(spareTicketListBeans.get(i).getNoSeat()) / 10;
                                spareTicketListBeans.get(i).setPrice(price);
                                mWifiChengJiRuan.add(spareTicketListBeans.get(i));
                            }
                        } else if (spareTicketListBeans.get(i).getStationTrainCode().contains("D")) {
                            if (spareTicketListBeans.get(i).getStationTrainCode().contains("列车")) {
                                spareTicketListBeans.get(i).setPrice(99999);
                            } else if (spareTicketListBeans.get(i).getSecondClassSeat() == null || spareTicketListBeans.get(i).getSecondClassSeat().equals("") || spareTicketListBeans.get(i).getSecondClassSeat().equals("--") || spareTicketListBeans.get(i).getNoSeat() == null || spareTicketListBeans.get(i).getNoSeat().equals("") || spareTicketListBeans.get(i).getNoSeat().equals("--")) {
                                // Second class is taken when it is usable and no-seat is missing,
                                // contains "-" or is "00000". For example, second class "6260"
                                // with no-seat "--" gives 626.0.
                                if (spareTicketListBeans.get(i).getSecondClassSeat() != null && !spareTicketListBeans.get(i).getSecondClassSeat().equals("") && !spareTicketListBeans.get(i).getSecondClassSeat().contains("-") && (spareTicketListBeans.get(i).getNoSeat() == null || spareTicketListBeans.get(i).getNoSeat().equals("") || spareTicketListBeans.get(i).getNoSeat().contains("-") || spareTicketListBeans.get(i).getNoSeat().equals("00000"))) {
                                    if (!spareTicketListBeans.get(i).getSecondClassSeat().equals("") || spareTicketListBeans.get(i).getSecondClassSeat() != null || !spareTicketListBeans.get(i).getSecondClassSeat().contains("-") || spareTicketListBeans.get(i).getNoSeat() == null || !spareTicketListBeans.get(i).getNoSeat().equals("") || spareTicketListBeans.get(i).getNoSeat().contains("-") || spareTicketListBeans.get(i).getNoSeat().equals("00000")) {
                                        Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getSecondClassSeat() + "D1");
                                        float price = Float.parseFloat(spareTicketListBeans.get(i).getSecondClassSeat()) / 10;
                                        spareTicketListBeans.get(i).setPrice(price);
                                        mWifiChengJiRuan.add(spareTicketListBeans.get(i));
                                    }
                                } else if (spareTicketListBeans.get(i).getNoSeat() != null && !spareTicketListBeans.get(i).getNoSeat().equals("") && !spareTicketListBeans.get(i).getNoSeat().equals("--")) {
                                    Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getNoSeat() + "D1");
                                    float price = Float.parseFloat(spareTicketListBeans.get(i).getNoSeat()) / 10;
                                    spareTicketListBeans.get(i).setPrice(price);
                                    mWifiChengJiRuan.add(spareTicketListBeans.get(i));
                                }
                            } else {
                                Log.e("TAG", "GetChengJi: " + spareTicketListBeans.get(i).getNoSeat() + "D");
                                if (!spareTicketListBeans.get(i).getNoSeat().equals("--")) {
                                    float price = Float.parseFloat(spareTicketListBeans.get(i).getNoSeat()) / 10;
                                    spareTicketListBeans.get(i).setPrice(price);
                                    mWifiChengJiRuan.add(spareTicketListBeans.get(i));
                                }
                            }

                        }
                    }
                }
            }
        }
        // Returns the shared mWifiChengJiRuan, which GetQueryresult clears before each call to
        // this method.
        return mWifiChengJiRuan;
    }
}
