/*
 * Plain data holder for a JSON payload about a shared money packet. It keeps the current user's
 * receipt, the packet's display data, the other receivers and leave words under receive_packet,
 * plus a total count in total_num. The only behaviour is getters and setters. Field names keep
 * their underscores, so setter-based JSON binding matches keys spelled the same way. Every field
 * stays null when its key is absent.
 */
package com.brarelor.guoyunhuidata.wxapi.wxpay;

import java.util.List;

public class MsgBean {

    /**
     * Groups every per-packet section; it is null if the payload has no "receive_packet" key.
     */
    private ReceivePacketBean receive_packet;
    /**
     * Wrapper object holding the total as a string, not a bare number.
     */
    private TotalNumBean total_num;

    public ReceivePacketBean getReceive_packet() {
        return receive_packet;
    }

    public void setReceive_packet(ReceivePacketBean receive_packet) {
        this.receive_packet = receive_packet;
    }

    public TotalNumBean getTotal_num() {
        return total_num;
    }

    public void setTotal_num(TotalNumBean total_num) {
        this.total_num = total_num;
    }

    /**
     * Nested static classes can be created by a JSON parser without an outer MsgBean instance.
     */
    public static class ReceivePacketBean {

        private MyReceiveBean my_receive;
        private PacketBean packet;
        /**
         * One entry per other receiver, holding only a name and a portrait.
         */
        private List<OtherReceiveBean> other_receive;
        /**
         * Element type is left open, so items become whatever generic form the parser picks.
         */
        private List<?> leave_words;

        public MyReceiveBean getMy_receive() {
            return my_receive;
        }

        public void setMy_receive(MyReceiveBean my_receive) {
            this.my_receive = my_receive;
        }

        public PacketBean getPacket() {
            return packet;
        }

        public void setPacket(PacketBean packet) {
            this.packet = packet;
        }

        public List<OtherReceiveBean> getOther_receive() {
            return other_receive;
        }

        public void setOther_receive(List<OtherReceiveBean> other_receive) {
            this.other_receive = other_receive;
        }

        public List<?> getLeave_words() {
            return leave_words;
        }

        public void setLeave_words(List<?> leave_words) {
            this.leave_words = leave_words;
        }

        public static class MyReceiveBean {

            /**
             * Money and share count are kept as strings, so any number formatting or arithmetic is
             * left to the caller.
             */
            private String money;
            private String share_num;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getShare_num() {
                return share_num;
            }

            public void setShare_num(String share_num) {
                this.share_num = share_num;
            }
        }

        /**
         * Display data for the packet: a title, an image reference and admin_src.
         */
        public static class PacketBean {

            private String admin_src;
            private String image;
            private String title;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getAdmin_src() {
                return admin_src;
            }

            public void setAdmin_src(String admin_src) {
                this.admin_src = admin_src;
            }
        }

        /**
         * Minimal profile for another receiver, used for listing.
         */
        public static class OtherReceiveBean {

            private String portrait;
            private String username;

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }
        }
    }

    public static class TotalNumBean {

        /**
         * Count kept as text; callers must parse it before any math.
         */
        private String num;

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
