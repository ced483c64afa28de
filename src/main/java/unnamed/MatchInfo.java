/*
 * Plain holder filled by MatchApi.parseResponse; string fields missing from the reply become empty
 * strings and seed becomes 0.
 */
package unnamed;

import java.util.ArrayList;

/** An online match: its id, join code, state (waiting, playing, over), players and the round's seed. */
public final class MatchInfo {
    public String id;
    public String code;
    public String state;
    public String gameKey;
    public long seed;
    public String winner;
    public final ArrayList<String> players = new ArrayList<>();
}
