// Stand-in for the closed QKM player SDK: the HTTP DNS service it looks up through the app's
// ServiceManager (app.service.ServiceManager registers HttpnsServiceImp for it).
package com.cydarex.media.player.download;

public interface IHttpdnsService {
}
