// Stand-in for the closed QKM player SDK: its A/B switch service implementation (no switches here).
package com.cydarex.media.player.download;

public class SupportABImpl implements ISupportABService {
}
