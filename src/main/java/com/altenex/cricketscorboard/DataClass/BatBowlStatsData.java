/*
 * Holds one scorecard line as plain strings with no parsing, checks or arithmetic. Batting figures
 * (batsman name and image, runs, balls, fours, sixes, out) and bowling figures (bowler name and
 * image, overs, maidens, wickets) share this one type. Any value that was never set stays null.
 */
package com.altenex.cricketscorboard.DataClass;

/**
 * One batsman's or bowler's figures in a match scorecard.
 */
public class BatBowlStatsData {

    /**
     * Every field starts null. A setter stores exactly what it is given, and the getter returns
     * that same value, so callers must handle null or non-numeric text themselves.
     */
    private String batsman_name, batsman_image, bowler_name, bowler_image, runs, balls, fours,
            sixes, out, ones, twos, threes, overs, maidens, wickets;

    public void setBatsman_name(String batsman_name) {
        this.batsman_name = batsman_name;
    }

    public String getBatsman_name() {
        return batsman_name;
    }

    public void setBatsman_image(String batsman_image) {
        this.batsman_image = batsman_image;
    }

    public String getBatsman_image() {
        return batsman_image;
    }

    public void setBowler_name(String bowler_name) {
        this.bowler_name = bowler_name;
    }

    public String getBowler_name() {
        return bowler_name;
    }

    public void setBowler_image(String bowler_image) {
        this.bowler_image = bowler_image;
    }

    public String getBowler_image() {
        return bowler_image;
    }

    public void setRuns(String runs) {
        this.runs = runs;
    }

    public String getRuns() {
        return runs;
    }

    public void setBalls(String balls) {
        this.balls = balls;
    }

    public String getBalls() {
        return balls;
    }

    public void setFours(String fours) {
        this.fours = fours;
    }

    public String getFours() {
        return fours;
    }

    public void setSixes(String sixes) {
        this.sixes = sixes;
    }

    public String getSixes() {
        return sixes;
    }

    public void setOut(String out) {
        this.out = out;
    }

    public String getOut() {
        return out;
    }

    public void setOnes(String ones) {
        this.ones = ones;
    }

    public void setTwos(String twos) {
        this.twos = twos;
    }

    public void setThrees(String threes) {
        this.threes = threes;
    }

    /**
     * Overs are kept as text, so a value such as "3.4" reaches the reader exactly as it was set,
     * with no conversion to balls.
     */
    public void setOvers(String overs) {
        this.overs = overs;
    }

    public String getOvers() {
        return overs;
    }

    public void setMaidens(String maidens) {
        this.maidens = maidens;
    }

    public String getMaidens() {
        return maidens;
    }

    public void setWickets(String wickets) {
        this.wickets = wickets;
    }

    public String getWickets() {
        return wickets;
    }
}
