/*
 * Holds one money record's title, time, money and lastMoney, all as strings that are never parsed
 * or used in arithmetic, and readable only through getters. toString prints each value as stored
 * and nulls as null.
 */
package io.swagger.client.model;

public class MoneyRecordVO {
    private String title;
    private String time;
    private String money;
    private String lastMoney;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getMoney() {
        return money;
    }

    public String getLastMoney() {
        return lastMoney;
    }

    @Override
    public String toString() {
        return "MoneyRecordVO{title=" + title
                + ", time=" + time
                + ", money=" + money
                + ", lastMoney=" + lastMoney
                + "}";
    }
}
