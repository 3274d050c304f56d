/*
 * Carries one list row's values as strings that are set one by one and read back unchanged. The
 * fields fall into three groups. The series group holds an id, title, image and start and end
 * dates. The match group holds the match and team ids, team names and pictures, venue, date, day
 * and time. The player group holds name, role, batting style and image. One object can hold any
 * mix of these groups, and every field that is never set stays null.
 */
package com.altenex.cricketscorboard.DataClass;

/**
 * One row of the tournament, match or player lists, as the web service replies give it.
 */
public class CricketDashboardData {

    /**
     * No field has a default or a check: a setter stores whatever it receives, including null or
     * an empty string, and the matching getter returns that same reference.
     */
    private String series_id, series_title, series_image, starting_date, end_date, match_id,
            second_inning_id, first_team_name, second_team_name, team_one_id, team_two_id, venue,
            date, day, time, first_profilePic, second_profilePic, player_name, player_role,
            player_bat_styple, player_image;

    /**
     * These are the series fields: an id, a title, an image reference and two date strings, kept
     * in whatever format the caller supplied.
     */
    public void setSeries_id(String series_id) {
        this.series_id = series_id;
    }

    public String getSeries_id() {
        return series_id;
    }

    public void setSeries_title(String series_title) {
        this.series_title = series_title;
    }

    public String getSeries_title() {
        return series_title;
    }

    public void setSeries_image(String series_image) {
        this.series_image = series_image;
    }

    public String getSeries_image() {
        return series_image;
    }

    public void setStarting_date(String starting_date) {
        this.starting_date = starting_date;
    }

    public String getStarting_date() {
        return starting_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    /**
     * The match fields begin here. The match id and team ids are text, so comparing them needs
     * equals rather than ==.
     */
    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setSecond_inning_id(String second_inning_id) {
        this.second_inning_id = second_inning_id;
    }

    public void setFirst_team_name(String first_team_name) {
        this.first_team_name = first_team_name;
    }

    public String getFirst_team_name() {
        return first_team_name;
    }

    public void setSecond_team_name(String second_team_name) {
        this.second_team_name = second_team_name;
    }

    public String getSecond_team_name() {
        return second_team_name;
    }

    public void setTeam_one_id(String team_one_id) {
        this.team_one_id = team_one_id;
    }

    public String getTeam_one_id() {
        return team_one_id;
    }

    public void setTeam_two_id(String team_two_id) {
        this.team_two_id = team_two_id;
    }

    public String getTeam_two_id() {
        return team_two_id;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getVenue() {
        return venue;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setFirst_profilePic(String first_profilePic) {
        this.first_profilePic = first_profilePic;
    }

    public String getFirst_profilePic() {
        return first_profilePic;
    }

    public void setSecond_profilePic(String second_profilePic) {
        this.second_profilePic = second_profilePic;
    }

    public String getSecond_profilePic() {
        return second_profilePic;
    }

    /**
     * These are the player fields: name, role, batting style and image, each stored exactly as
     * given.
     */
    public void setPlayer_name(String player_name) {
        this.player_name = player_name;
    }

    public String getPlayer_name() {
        return player_name;
    }

    public void setPlayer_role(String player_role) {
        this.player_role = player_role;
    }

    public String getPlayer_role() {
        return player_role;
    }

    public void setPlayer_bat_styple(String player_bat_styple) {
        this.player_bat_styple = player_bat_styple;
    }

    public String getPlayer_bat_styple() {
        return player_bat_styple;
    }

    public void setPlayer_image(String player_image) {
        this.player_image = player_image;
    }

    public String getPlayer_image() {
        return player_image;
    }
}
