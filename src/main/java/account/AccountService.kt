package account

/** Sport-ID's account service (the register screen holds it; its calls come with the account API). */
class AccountService
