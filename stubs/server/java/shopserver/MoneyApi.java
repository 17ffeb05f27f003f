package shopserver;

/** Endpoints of one area of the app. */
class MoneyApi {
    static void register(ShopServer s) {
    }
}
