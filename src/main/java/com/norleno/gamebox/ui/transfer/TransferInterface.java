package com.norleno.gamebox.ui.transfer;

/**
 * 类说明：转游Interface
 */
public interface TransferInterface {
    /**
     * 刷新数据
     */
    void updateData(int type);

    /**
     * 转游可领取福利数量
     *
     * @param count 数量
     */
    void setNumberOfBenefits(int count);
}
