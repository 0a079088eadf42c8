package me.wellatix.venientoptions.database.sql;

/**
 * Told by ServerManagerData.playerCreate whether the player's row was there already (done) or
 * has just been written (doneNew).
 */
public interface Callback {

    void done();

    void doneNew();
}
