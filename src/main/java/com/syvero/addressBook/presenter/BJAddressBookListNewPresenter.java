/*
 * Overrides getSMS so this list presenter returns a fixed invitation text with a download link,
 * passing the view to its superclass.
 */
package com.syvero.addressBook.presenter;

import com.syvero.toon.common.base.IBaseView;

public class BJAddressBookListNewPresenter extends AddressBookListPresenter {

    public BJAddressBookListNewPresenter(IBaseView view) {
        super(view);
    }

    @Override
    protected String getSMS() {
        return "政民互动，快捷办事；卡证合一，畅享服务；便民惠民，享你所想。快来加入粤税通，我在等你～下载地址：http://download.example/bjt/";
    }
}
