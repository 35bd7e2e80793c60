package com.zalrezo.pay.accountcenter;

/**
 * Opens the message centre's choices in the account centre's message list.
 */
final class MessageCenterActionListener implements MessageCenterPanel.ActionListener {

    private AccountCenterDialog accountCenter;

    MessageCenterActionListener(AccountCenterDialog accountCenter) {
        this.accountCenter = accountCenter;
    }

    /**
     * The panel also calls these to reload the chosen list, so each one reloads the account
     * centre's list.
     */
    @Override
    public void onShowGameMessages() {
        accountCenter.loadLocalGameMessages();
    }

    @Override
    public void onShowUserMessages() {
        accountCenter.loadUserMessages();
    }
}
