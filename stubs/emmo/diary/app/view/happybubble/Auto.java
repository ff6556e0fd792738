// Stand-in for HappyBubble's Auto: the directions BubbleDialog may pick between by free space.
package emmo.diary.app.view.happybubble;

public enum Auto { UP_AND_DOWN }
