package com.umeng.analytics.game;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's game agent (it can't be had): it records each call it is given.
 */
public final class UMGameAgent {

    public static final List<String> calls = new ArrayList<>();

    private UMGameAgent() {
    }

    /**
     * The real game agent sends these level, payment and item events to the analytics service;
     * every method here only adds a line to calls, and nothing is sent.
     */
    public static void init(Context context) {
        calls.add("init");
    }

    public static void setPlayerLevel(int level) {
        calls.add("setPlayerLevel " + level);
    }

    public static void startLevel(String level) {
        calls.add("startLevel " + level);
    }

    public static void failLevel(String level) {
        calls.add("failLevel " + level);
    }

    public static void finishLevel(String level) {
        calls.add("finishLevel " + level);
    }

    public static void pay(double money, double coin, int source) {
        calls.add("pay " + money + " " + coin + " " + source);
    }

    public static void pay(double money, String item, int count, double price, int source) {
        calls.add("pay " + money + " " + item + " " + count + " " + price + " " + source);
    }

    public static void buy(String item, int count, double price) {
        calls.add("buy " + item + " " + count + " " + price);
    }

    public static void use(String item, int count, double price) {
        calls.add("use " + item + " " + count + " " + price);
    }

    public static void bonus(double coin, int source) {
        calls.add("bonus " + coin + " " + source);
    }

    public static void bonus(String item, int count, double price, int source) {
        calls.add("bonus " + item + " " + count + " " + price + " " + source);
    }
}
