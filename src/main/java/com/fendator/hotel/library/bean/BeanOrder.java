/*
 * A flat, fully mutable row: every field has a getter and a setter, and the strings start null
 * because none has an initializer. The price is kept as text, so a caller filling it from a
 * numeric price has to format it first. The dates are named start and end, and the bed type field
 * is spelled bedTypename, so code mapping from BeanHotelOrder.DataBean has to rename these fields.
 */
package com.fendator.hotel.library.bean;

/**
 * A row of the orders list.
 */
public class BeanOrder {
    /**
     * Null until setId is called, as with every String here.
     */
    private String id;
    private String name;
    private String start;
    private String end;
    private String address;
    private String bedTypename;
    private String breakfastType;
    /**
     * The order state as text, kept under the name status rather than orderState.
     */
    private String status;
    /**
     * A String, unlike the double price of the order beans, so no arithmetic is done on it here.
     */
    private String price;
    private String orderCode;
    private String roomName;
    /**
     * Ints default to 0 when never set, so a row built without setRooms or setNight shows zero.
     */
    private int rooms;
    private int night;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBedTypename() {
        return bedTypename;
    }

    public void setBedTypename(String bedTypename) {
        this.bedTypename = bedTypename;
    }

    public String getBreakfastType() {
        return breakfastType;
    }

    public void setBreakfastType(String breakfastType) {
        this.breakfastType = breakfastType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getRooms() {
        return rooms;
    }

    public void setRooms(int rooms) {
        this.rooms = rooms;
    }

    public int getNight() {
        return night;
    }

    public void setNight(int night) {
        this.night = night;
    }
}
