include "message.thrift"
namespace java com.cyvofen.isleep.clouds.com.cyvofen.channel.base.rpc.thrift.auth

enum UserType { MEMBER = 1 }

struct AuthUserInfo {
  1: string userId
}

struct LoginResultExtInfo {
  1: string casTgt
}

struct LoginResult {
  1: AuthUserInfo authUserInfo
  2: message.DigestAuthorizationRes digestAuthorizationRes
  3: LoginResultExtInfo loginResultExtInfo
}

struct LogoutExtInfo {
}

service AuthService {
  LoginResult login(1: message.CommArgs commArgs, 2: string userAccount, 3: string password,
      4: string verifyCode, 5: UserType userType)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  void logout(1: message.CommArgs commArgs, 2: LogoutExtInfo logoutExtInfo)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
}
