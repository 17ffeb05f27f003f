package shopserver;

/** Endpoints of one area of the app. */
class PersonApi {
    static void register(ShopServer s) {
    }
}
