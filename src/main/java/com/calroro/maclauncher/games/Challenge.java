/*
 * Pairs a game and its row title with an optional joined challenge; info is the only mutable field
 * and is set after construction.
 */
package com.calroro.maclauncher.games;

import unnamed.ChallengeInfo;
import unnamed.Game;

/**
 * One challenge on ChallengesActivity: a game to play, as today's round or as a free round; info,
 * a friend's score challenge joined on the games server (the score to beat), or null.
 */
public final class Challenge {
    public final Game game;
    public final String title;
    public ChallengeInfo info;

    public Challenge(Game game, String title) {
        this.game = game;
        this.title = title;
    }
}
