/*
 * Picks a mapper by integer type code and hands that same code to the mapper as its position, so
 * every item the mapper creates carries it. Codes with no case, such as 6, fall back to the empty
 * mapper with position -1, which adds no items.
 */
package com.pingan.papd.mpd.mapper;

public class ItemMapperProvider {
    public static AbsItemMapper createMapper(int type) {
        switch (type) {
            case 1:
                return new ChatMsgItemMapper(type);
            case 2:
                return new ServiceCardItemMapper(type);
            case 3:
                return new HealthNewsItemMapper(type);
            case 4:
                return new RcConfigItemMapper(type);
            case 5:
                return new DialogConfigItemMapper(type);
            case 7:
                return new ConfigItemMapper(type);
            case 8:
                return new DynamicModulesItemMapper(type);
            default:
                return new AbsItemMapper.EmptyMapper(-1);
        }
    }
}
