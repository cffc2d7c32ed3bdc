/*
 * Tracks a changed flag for each update target type. The types given to the constructor define the
 * set that setAllState writes and isChanged checks, while setState and getState touch single
 * entries in stateMap. A type never set reads as false, and isChanged is true if any listed type
 * is flagged.
 */
package option.gad.core.util;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 内容変更管理。
 */
public abstract class GdUpdateManager {

    private static final Log log          = LogFactory.getLog(GdUpdateManager.class);

    /** 状態キャッシュ */
    protected Map<GdUpdateTargetType, Boolean> stateMap = new HashMap<GdUpdateTargetType, Boolean>();

    /** ターゲットタイプ */
    protected GdUpdateTargetType[]             updateTargetTypes;


    protected <T extends GdUpdateTargetType> GdUpdateManager(T[] updateTargetTypes) {
        this.updateTargetTypes = updateTargetTypes;
    }

    /**
     * 全ての状態の設定値を変更する。
     *
     * @param state 状態
     */
    public void setAllState(boolean state) {
        for (GdUpdateTargetType type : updateTargetTypes) {
            setState(type, state);
        }
    }

    /**
     * 指定した状態の設定値を変更する。
     *
     * @param type     ターゲットタイプ
     * @param state 状態
     */
    public void setState(GdUpdateTargetType type, boolean state) {
        stateMap.put(type, state);
    }

    /**
     * 指定した状態の設定値を取得する。
     *
     * @param type ターゲットタイプ
     *
     * @return 状態
     */
    public boolean getState(GdUpdateTargetType type) {
        // A missing entry is taken as false and written back, so reading a state also fills the
        // map.
        Boolean state = stateMap.get(type);
        if (state == null) {
            state = false;
        }
        stateMap.put(type, state);
        log.debug("getState targetType[" + type + "] state[" + state + "]");
        return state;
    }

    /**
     * 設定値が変更されているかを調べる。
     *
     * @return 設定値が変更されている場合は true
     */
    public boolean isChanged() {
        boolean result = false;

        for (GdUpdateTargetType type : updateTargetTypes) {
            // The non-short-circuit |= calls getState for every type, so each one is logged and
            // stored even after a true has been found.
            result |= getState(type);
        }

        log.debug("isChanged result[" + result + "]");
        return result;
    }

}
