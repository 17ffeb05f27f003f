package shopserver;

/** Endpoints of one area of the app. */
class AccountApi {
    static void register(ShopServer s) {
    }
}
