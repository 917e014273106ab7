// Stand-in for the closed QKM player SDK: the play statistics it reports at the end of a play.
package com.cydarex.media.player;

public class QkmPlayData {
    public String url;
    public long playedMs;
}
