package shopserver;

/** Endpoints of one area of the app. */
class BrowseApi {
    static void register(ShopServer s) {
    }
}
