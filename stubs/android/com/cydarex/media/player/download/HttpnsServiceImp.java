// Stand-in for the closed QKM player SDK: its HTTP DNS service implementation (no DNS override here).
package com.cydarex.media.player.download;

public class HttpnsServiceImp implements IHttpdnsService {
}
