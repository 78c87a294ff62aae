package account

/** Sport-ID's account service; the register screen holds it. */
class AccountService
