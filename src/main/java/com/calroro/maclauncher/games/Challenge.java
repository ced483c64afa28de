package com.calroro.maclauncher.games;

import unnamed.Game;

/** One challenge on ChallengesActivity: a game to play, as today's round or as a free round. */
public final class Challenge {
    public final Game game;
    public final String title;

    public Challenge(Game game, String title) {
        this.game = game;
        this.title = title;
    }
}
