/*
 * Splits the home page's ordered page-info list into up to two promotion slots, A and B, using the
 * first PROMOTE_ATMOSPHERE entry, and later tells each slot view which booth keys and background
 * it hosts. The expected order is applyPageInfos to parse ranges and insert wrapper entries, then
 * filterBoothKeys to move matching keys out of the active key list into per-slot lists, then
 * applyToView for each slot view. containsKey, removeKey and isKeyAfterPromote read that state.
 * All of it lives in a lazily created singleton; reset empties it and drops the instance, so the
 * next getInstance starts from defaults.
 */
package com.pingan.papd.health.homepage.widget.promoteatmosphere;

import android.text.TextUtils;

import com.ixrovo.hm.sdk.android.entity.RCMainPageInfo;
import com.pingan.papd.health.homepage.HealthHomeManager;
import com.pingan.papd.health.homepage.HealthUtil;
import com.pingan.papd.health.homepage.model.PromoteAtmosphereInfo;
import com.pingan.papd.health.homepage.widget.BoothKeyType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PromoteAtmosphereManager {

    /**
     * Created on the first getInstance call; reset sets it back to null.
     */
    private static PromoteAtmosphereManager instance;
    /**
     * hasPromotion becomes true only when applyPageInfos finds a valid two- or four-number range.
     * hasSlotB also needs four numbers and at least one parsed background colour.
     */
    private boolean hasPromotion = false;
    private boolean hasSlotA = false;
    private boolean hasSlotB = false;
    /**
     * Background image for slot A; bgColors below feed slot B's gradient.
     */
    private String imageUrl = null;
    private ArrayList<Integer> bgColors = null;
    private List<RCMainPageInfo> slotAInfos = new ArrayList<RCMainPageInfo>();
    private List<RCMainPageInfo> slotBInfos = new ArrayList<RCMainPageInfo>();
    private List<BoothKeyType> slotAKeys = new ArrayList<BoothKeyType>();
    private List<BoothKeyType> slotBKeys = new ArrayList<BoothKeyType>();
    /**
     * Weak, so this singleton does not keep the home manager alive; only isKeyAfterPromote reads
     * it.
     */
    private WeakReference<HealthHomeManager> homeManagerRef;

    private PromoteAtmosphereManager() {
    }

    public static PromoteAtmosphereManager getInstance() {
        if (null == instance) {
            instance = new PromoteAtmosphereManager(); 
        }
        return instance;

    }

    /**
     * Finds the first entry coded PROMOTE_ATMOSPHERE, parses its boothContent into inclusive
     * serial-number ranges, and collects every entry whose serialNo falls in each range. It then
     * inserts a wrapper entry coded PROMOTE_ATMOSPHERE_A or _B into the caller's list just before
     * the first collected entry of each slot, changing that list in place. Returns whether a
     * promotion applies.
     */
    public boolean applyPageInfos(List<RCMainPageInfo> pageInfos) {
        
        if (null == pageInfos || pageInfos.size() <= 0) {
            hasPromotion = false;
            return hasPromotion;
        }
        
        
        
        // Stays empty when no PROMOTE_ATMOSPHERE entry exists; its size of 0 then leads to the
        // no-promotion branch below.
        ArrayList<Integer> serialNoRange = new ArrayList<Integer>();
        
        for (RCMainPageInfo info : pageInfos) {
            if (!TextUtils.isEmpty(info.code) && info.code.equalsIgnoreCase("PROMOTE_ATMOSPHERE")) {
                
                // A promotion entry without its image or its range text turns the promotion off at
                // once, and later entries are not examined.
                if (TextUtils.isEmpty(info.imgUrl) || TextUtils.isEmpty(info.boothContent)) {
                    hasPromotion = false;
                    return hasPromotion;
                }
                
                serialNoRange = parseSerialRange(info.boothContent);
                
                if (null == serialNoRange) {
                    hasPromotion = false;
                    return hasPromotion;
                }
                
                this.imageUrl = info.imgUrl;
                // Colours come from the entry's summary field and decide below whether slot B can
                // be shown.
                bgColors = HealthUtil.parseColorList(info.summary);
                break;
            }
        }

        slotAInfos.clear();
        slotBInfos.clear();
        // Example: boothContent "3-5,8-10" gives [3,5,8,10], so entries with serialNo 3 to 5 go to
        // slot A and 8 to 10 go to slot B if colours were parsed. "3-5" alone gives slot A only.
        // The PROMOTE_ATMOSPHERE entry itself is collected too when its serialNo lies inside a
        // range.
        if (serialNoRange.size() == 2 || serialNoRange.size() == 4) {
            hasPromotion = true;
            hasSlotA = true;
            hasSlotB = serialNoRange.size() == 4 && null != bgColors && bgColors.size() > 0;
            for (RCMainPageInfo info : pageInfos) {
                if (info.serialNo >= serialNoRange.get(0) && info.serialNo <= serialNoRange.get(1)) {
                    slotAInfos.add(info);
                }
                
                if ( hasSlotB && info.serialNo >= serialNoRange.get(2) && info.serialNo <= serialNoRange.get(3)) {
                    slotBInfos.add(info);
                }
                
            }
        } else {
            hasPromotion = false;
        }
        
        
        if (hasPromotion) {
            // add wrapper element to page info for further use
            if (hasSlotA && null != slotAInfos && slotAInfos.size() > 0) {
                // Slot entries keep pageInfos order, so get(0) is the earliest. Inserting here
                // shifts later entries by one, and slot B's index is looked up afresh afterwards,
                // so it still points at slot B's first entry.
                int insertIndex = pageInfos.indexOf(slotAInfos.get(0));
                RCMainPageInfo RCMainPageInfo = new RCMainPageInfo();
                RCMainPageInfo.code = "PROMOTE_ATMOSPHERE_A";
                pageInfos.add(insertIndex, RCMainPageInfo);
            }
            
            if (hasSlotB && null != slotBInfos && slotBInfos.size() > 0) {
                int insertIndex = pageInfos.indexOf(slotBInfos.get(0));
                RCMainPageInfo RCMainPageInfo = new RCMainPageInfo();
                RCMainPageInfo.code = "PROMOTE_ATMOSPHERE_B";
                pageInfos.add(insertIndex, RCMainPageInfo);
            }
        }
        
        return hasPromotion;
    }
    
    /**
     * Parses "a-b" or "a-b,c-d" into two or four integers; any part after the second comma is
     * ignored. Returns null when a part lacks exactly one dash, when a number fails to parse, or
     * when the bounds are out of order. The order rule is a ≤ b, and with four numbers also b < c
     * ≤ d, so slot B must start after slot A ends. Example: "5-2" gives null, and "1-3,3-6" gives
     * null because 3 is not below 3.
     */
    private static ArrayList<Integer> parseSerialRange(String rangeString) {
        
        if (TextUtils.isEmpty(rangeString)) {
            return null;
        }
        
        ArrayList<Integer>  serialNoRange = new ArrayList<Integer>();
        
        String[] ranges = rangeString.trim().split(",");
        
        if (ranges.length <= 0) {
            return null;
        } else {
           
            int count = ranges.length >= 2 ? 2 : ranges.length;
            
            for (int i = 0; i < count; i ++) {
                String[] subStrings = ranges[i].trim().split("-");
                
                if (subStrings.length  != 2) {
                    return null;
                }
                
                for (int j = 0; j < subStrings.length; j ++) {
                    try {
                        // Index i*2+j puts each start at an even position and each end at the odd
                        // position after it, the same as appending in order.
                        serialNoRange.add(i*2 + j, Integer.parseInt(subStrings[j].trim()));
                    } catch (Exception e) {
                       return null;
                    }
                }
                
            }
            
        }
        
        if (  (serialNoRange.size() ==  2 && serialNoRange.get(0) <= serialNoRange.get(1)) ||
            (serialNoRange.size() == 4 && 
                serialNoRange.get(0) <= serialNoRange.get(1) && serialNoRange.get(1) < serialNoRange.get(2) && serialNoRange.get(2) <= serialNoRange.get(3))
                ) {
            return  serialNoRange;
        }
        
        return null;
    }
    
    /**
     * Takes every booth key of the slot entries that is also present in activeKeys out of
     * activeKeys and records it in slotAKeys or slotBKeys, keeping page order and dropping
     * duplicates. Those widgets are then hosted inside the slot views instead of standing alone.
     * Entries whose code maps to no key are skipped. Without a promotion, activeKeys is left
     * unchanged.
     */
    public void filterBoothKeys(List<BoothKeyType> activeKeys) {
        
        if (null == activeKeys) {
            return;
        }
        
        if (hasPromotion) {
            
            List<BoothKeyType> containedSlotAKeys = new ArrayList<BoothKeyType>();
            List<BoothKeyType> containedSlotBKeys = new ArrayList<BoothKeyType>();
            
            if (hasSlotA && null != slotAInfos) {
                for (RCMainPageInfo info : slotAInfos) {
                    BoothKeyType key = HealthHomeManager.toBoothKeyType(info.code);
                    if (null != key && !containedSlotAKeys.contains(key) && activeKeys.contains(key)) {
                        containedSlotAKeys.add(key);
                    }
                }
            }
            
            if (hasSlotB && null != slotBInfos) {
                for (RCMainPageInfo info : slotBInfos) {
                    BoothKeyType key = HealthHomeManager.toBoothKeyType(info.code);
                    if (null != key && !containedSlotBKeys.contains(key) && activeKeys.contains(key)) {
                        containedSlotBKeys.add(key);
                    }
                }
            }
            
            activeKeys.removeAll(containedSlotAKeys);
            activeKeys.removeAll(containedSlotBKeys);
            
            // Recreated if reset has nulled the list on this instance.
            if (null == slotAKeys) {
                slotAKeys = new ArrayList<BoothKeyType>();
            } else {
                slotAKeys.clear();
            }
            
            slotAKeys.addAll(containedSlotAKeys);
            
            if (null == slotBKeys) {
                slotBKeys = new ArrayList<BoothKeyType>();
            } else {
                slotBKeys.clear();
            }
            
            slotBKeys.addAll(containedSlotBKeys);
            
            
            // move the headline card to last place
            if (slotAKeys.contains(BoothKeyType.KEY_HEADLINE) && 
                    slotAKeys.indexOf(BoothKeyType.KEY_HEADLINE) != slotAKeys.size() -1) {
                // Moves the headline key to the end of slot A, so [X, HEADLINE, Y] becomes [X, Y,
                // HEADLINE].
                slotAKeys.remove(BoothKeyType.KEY_HEADLINE);
                slotAKeys.add(BoothKeyType.KEY_HEADLINE);
            }
            
            if (slotBKeys.contains(BoothKeyType.KEY_HEADLINE) & 
                    slotBKeys.indexOf(BoothKeyType.KEY_HEADLINE) != slotBKeys.size() -1) {
                // Same move for slot B, so the headline card sits last in each slot whatever its
                // serial order.
                slotBKeys.remove(BoothKeyType.KEY_HEADLINE);
                slotBKeys.add(BoothKeyType.KEY_HEADLINE);
            }
            
        }
    }
    
    /**
     * Chooses data by the view's type. Type 36 gets slot A's keys with uiType 1 and the image URL.
     * Type 37 gets slot B's keys with uiType 2 and the colours. A view of any other type, or one
     * whose slot is absent, gets no call and keeps its earlier data. subWidgets refers to this
     * manager's own list, and the view copies it.
     */
    public void applyToView(PromoteAtmosphereView view) {
        
        if (null == view) {
            return;
        }
        
        if (hasPromotion) {
            if (view.getType() == 36 && hasSlotA) {
                PromoteAtmosphereInfo info = new PromoteAtmosphereInfo();
                info.subWidgets = slotAKeys;
                info.uiType = 1;
                info.bgImageUrl = imageUrl;
                
                view.setPromoteAtmosphereData(info);
            } else if (view.getType() == 37 && hasSlotB) {
                PromoteAtmosphereInfo info = new PromoteAtmosphereInfo();
                info.subWidgets = slotBKeys;
                info.uiType = 2;
                info.bgColors = bgColors;
                
                view.setPromoteAtmosphereData(info);
            }
            
            
        }
        
    }
    
    /**
     * Empties and nulls the lists and clears the singleton. The flags and imageUrl on this
     * instance stay as they were, but the next getInstance builds a new instance with defaults.
     */
    public void reset() {
        
        if (null != bgColors) {
            bgColors.clear();
            bgColors  = null;
        }
        if (null != slotAInfos) {
            slotAInfos.clear();
            slotAInfos = null;
        }
        if (null != slotBInfos) {
            slotBInfos.clear();
            slotBInfos = null;
        }
        
        if (null != slotAKeys) {
            slotAKeys.clear();
            slotAKeys = null;
        }
        
        if (null != slotBKeys) {
            slotBKeys.clear();
            slotBKeys = null;
        }
        
        instance = null;
        
    }
    
    /**
     * True when filterBoothKeys moved key into either slot's list.
     */
    public boolean containsKey(BoothKeyType key) {
        if (hasPromotion) {
            return (hasSlotA && null != slotAKeys && slotAKeys.contains(key))
                    ||
                    (hasSlotB && null != slotBKeys && slotBKeys.contains(key)) ;
        }
        
        return false;
    }
    
    /**
     * Removes key from slot A's list or, if it was not there, from slot B's. Returns whether a
     * removal happened.
     */
    public boolean removeKey(BoothKeyType key) {
        if (hasPromotion) {
            return (hasSlotA && null != slotAKeys && slotAKeys.remove(key))
                    ||
                    (hasSlotB && null != slotBKeys && slotBKeys.remove(key)) ;
        }
        
        return false;
    }
    
    public void bindHomeManager(HealthHomeManager homeManager) {
        
        if (null == homeManager) {
            return;
        }
        
        homeManagerRef = new WeakReference<HealthHomeManager>(homeManager);
    }
    
    /**
     * Tells whether key sits directly after a promotion wrapper key in the home manager's active
     * keys: after slot B's wrapper when B is active, otherwise after slot A's. Example: with
     * active keys [A_WRAP, X, B_WRAP, Y] and both slots active, Y gives true and X gives false.
     * Returns false when no home manager is bound or it was collected, or when key is not active.
     */
    public boolean isKeyAfterPromote(BoothKeyType key) {
       
       if (!hasPromotion) {
           return false;
       }
        
       HealthHomeManager homeManager = null == homeManagerRef ? null : homeManagerRef.get();
       
       if (null == homeManager) {
           return false;
       }
       
       int targetKeyIndex = homeManager.getActiveKeys().indexOf(key);
       
       if (targetKeyIndex < 0) {
           return false;
       }
       
       boolean aIsActive = homeManager.isKeyActive(BoothKeyType.KEY_PROMOTE_ATMOSPHERE_A);
       boolean bIsActive = homeManager.isKeyActive(BoothKeyType.KEY_PROMOTE_ATMOSPHERE_B);
       int aIndex = homeManager.getActiveKeys().indexOf(BoothKeyType.KEY_PROMOTE_ATMOSPHERE_A);
       int bIndex = homeManager.getActiveKeys().indexOf(BoothKeyType.KEY_PROMOTE_ATMOSPHERE_B);
       
       if (aIsActive && !bIsActive) {
           return (aIndex >= 0 && aIndex + 1 == targetKeyIndex);
       } else if (bIsActive) {
           return (bIndex >= 0 && bIndex + 1 == targetKeyIndex);
       }
       
       return false;
    }
}
